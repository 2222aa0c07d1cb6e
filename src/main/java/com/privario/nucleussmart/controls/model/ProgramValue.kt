/*
 * Models the program control's state as a sealed ControlValue with two variants: one built on
 * HaProgram lists and hearing aid quick filters, the other on sound processor enum values plus
 * Spatial NR settings. A `when` over ProgramValue must therefore handle both kinds of device.
 */
package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.SpatialNrActiveVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusClassifierVal

sealed class ProgramValue : ControlValue() {
    /**
     * selectedProgram is nullable, so no program may be selected even when availablePrograms is
     * non-empty; isUpdatable, isAvailable and hasMore default to false.
     */
    data class HaProgramValue(
        val selectedProgram: HaProgram?,
        val availablePrograms: List<HaProgram>,
        val isUpdatable: Boolean = false,
        val filters: List<HearingAidQuickFilter>,
        override val isAvailable: Boolean = false,
        override val hasMore: Boolean = false,
    ) : ProgramValue()

    /**
     * Only activeProgram, availablePrograms and classifier are required; Spatial NR otherwise
     * starts as available but DISABLED, INACTIVE and in STANDARD mode, with isSynced false.
     */
    data class SpapiProgramValue(
        val activeProgram: ControlActiveProgramVal.Enum,
        val availablePrograms: List<Program>,
        val classifier: StatusClassifierVal.Enum,
        val isSpatialNrAvailable: Boolean = true,
        val spatialNrEnabled: SpatialNrEnabledVal.Enum = SpatialNrEnabledVal.Enum.DISABLED,
        val spatialNrActive: SpatialNrActiveVal.Enum = SpatialNrActiveVal.Enum.INACTIVE,
        val spatialNrMode: SpatialNrMode = SpatialNrMode.STANDARD,
        val isSynced: Boolean = false,
        override val isAvailable: Boolean = false,
        override val hasMore: Boolean = false,
    ) : ProgramValue()
}
