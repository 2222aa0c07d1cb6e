/*
 * Defines a closed set of immutable event payloads for a change to a control's values. Each of the
 * seven variants carries the modified side and a BiPair.Nullable of new values, plus context
 * specific to that variant. Variants named Sp* use spapi value types and variants named Ha* use
 * haapi types.
 */
package com.privario.nucleussmart.controls.ui.view.control

import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaQuickAction
import com.privario.nucleussmart.controls.model.HearingAidQuickFilter
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.sabretooth.model.BiPair
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.SpatialNrEnabledVal

/**
 * Because the interface is sealed, a when over it with no else branch must list all seven
 * variants, so adding a variant forces each such when to change.
 */
sealed interface ControlValuesChangedEvent {

    /**
     * Records the direction of the change, the target, an optional parent target and a list of
     * changed integers.
     */
    data class Level(
        val newValues: BiPair.Nullable<LevelValue>,
        val isIncrease: Boolean,
        val target: ControlTarget,
        val parentTarget: ControlTarget?,
        val modifiedSide: ControlModifiedSide,
        val changedValues: List<Int>
    ) : ControlValuesChangedEvent

    data class SpFilter(
        val modifiedSide: ControlModifiedSide,
        val newValues: BiPair.Nullable<SpatialNrEnabledVal.Enum>,
        val updatedValue: ProgramValue.SpapiProgramValue?,
        val isEnabled: Boolean
    ) : ControlValuesChangedEvent

    data class SpAudioSource(
        val modifiedSide: ControlModifiedSide,
        val newValues: BiPair.Nullable<AudioInputVal>,
        val audioInputType: AudioInputTypeVal.Enum?,
        val deviceModel: AudioInputDeviceModelVal.Enum?
    ) : ControlValuesChangedEvent

    data class HaFilter(
        val modifiedSide: ControlModifiedSide,
        val newValues: BiPair.Nullable<HearingAidQuickFilter>,
        val isEnabled: Boolean,
        val type: HaQuickAction.Type
    ) : ControlValuesChangedEvent

    /**
     * The nested HaProgram below shadows the imported haapi name, so that type is written fully
     * qualified here and in HaProgram.
     */
    data class HaAudioSource(
        val modifiedSide: ControlModifiedSide,
        val newValues: BiPair.Nullable<com.privario.lego.haapi.HaProgram>,
        val program: com.privario.lego.haapi.HaProgram
    ) : ControlValuesChangedEvent

    data class SpProgram(
        val modifiedSide: ControlModifiedSide,
        val newValues: BiPair.Nullable<Program>,
        val newSlot: Int,
        val programIcon: Icon2Val.Enum
    ) : ControlValuesChangedEvent

    /**
     * Uses the same newValues element type as HaAudioSource, but adds the new slot number and an
     * HaEnvironment.
     */
    data class HaProgram(
        val modifiedSide: ControlModifiedSide,
        val newValues: BiPair.Nullable<com.privario.lego.haapi.HaProgram>,
        val newSlot: Int,
        val environment: HaEnvironment
    ) : ControlValuesChangedEvent
}
