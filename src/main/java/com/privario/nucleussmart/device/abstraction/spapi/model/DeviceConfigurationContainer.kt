/*
 * Bundles the device configuration, recipient, implant and processor settings read together, with
 * a flag for missing data, and derives user programs from them. programsData walks the configured
 * program ids in slot order and matches each id to a ProgramMap by its program's unique
 * identifier. It then builds a Program through createProgram, tagged with the active-program enum
 * entry at the same index. The list is computed once, on first access.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import com.privario.nucleussmart.device.abstraction.util.isEmpty
import com.privario.sabretooth.connection.HearingSystemTypeMapper
import com.privario.spapi.SpapiClient
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.DeviceConfigurationVersion1ClazzVal
import com.privario.spapi.`val`.MapVersion2ClazzVal
import com.privario.spapi.`val`.RecipientVersion1ClazzVal
import com.privario.spapi.`val`.combined.CombinedImplantVal
import com.privario.spapi.`val`.combined.CombinedMapVal
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsVal

data class DeviceConfigurationContainer(
    val configuration: DeviceConfigurationVersion1ClazzVal,
    val programs: List<ProgramMap>,
    val recipient: RecipientVersion1ClazzVal,
    val implant: CombinedImplantVal,
    val processorSettings: CombinedProcessorSettingsVal,
    val isDataMissing: Boolean
) {

    /**
     * Whether the processor belongs to a bimodal hearing system (with a hearing aid on the other
     * side), from the hearing system its settings name.
     */
    val isBimodal: Boolean
        get() = HearingSystemTypeMapper(this) == SpapiClient.HearingSystemType.BIMODAL

    // Configured program slots with a non-empty id, matched to their program maps; slot index picks the active program
    val programsData: List<Program> by lazy {
        configuration.programs?.get()?.mapIndexedNotNull { index, uuidVal ->
            val programMap = takeIf { !uuidVal.get().isEmpty() }?.programs?.firstOrNull {
                it.program.uniqueIdentifier == uuidVal
            }
            programMap?.let { createProgram(it, ControlActiveProgramVal.Enum.entries[index]) }
        }.orEmpty()
    }

    private fun createProgram(programMap: ProgramMap, activeProgram: ControlActiveProgramVal.Enum): Program {
        val program = programMap.program
        // If a program has no map, its bass, treble and master volume come from a default
        // version-2 map, yet the Program still receives the null map.
        val map = programMap.map ?: CombinedMapVal(v2 = MapVersion2ClazzVal())
        val clinicalLevels = ClinicalLevels(
            volume = program.volume.get().toInt(),
            sensitivity = program.sensitivity.get().toInt(),
            bass = map.bass.get().toInt(),
            treble = map.treble.get().toInt(),
            masterVolume = map.comfortMasterVolume.get().toInt(),
            allowedAdjustments = map.allowedAdjustments!!
        )
        return Program(
            activeProgram = activeProgram,
            icon = program.icon!!.get(),
            map = programMap.map,
            clinicalLevels = clinicalLevels,
            automaticClassifierConfiguration = program.automaticClassifier!!,
            outputState = program.desiredOutputState
        )
    }
}
