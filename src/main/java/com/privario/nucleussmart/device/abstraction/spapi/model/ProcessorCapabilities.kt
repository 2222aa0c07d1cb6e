/*
 * Turns the set of integer attribute ids that a processor reports into boolean capability flags.
 * Each flag is true when one required id is present, when all of several ids are present, or when
 * any id from a combined attribute's spapiIds list is present. Most flags are computed once at
 * construction. A few are getters, and the two spatial noise reduction checks also take the
 * processor model. With the default empty set every flag is false.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import com.privario.spapi.model.SoundProcessor
import com.privario.spapi.`val`.combined.CombinedSmartImplantImplantBatteryAttr
import com.privario.spapi.`val`.combined.CombinedStatusAlarmAttr
import com.privario.spapi.`val`.combined.CombinedStatusCoilAttr

/**
 * Processor device capabilities
 */
data class ProcessorCapabilities(val ids: Set<Int> = setOf()) {

    /**
     * Each flag like this is fixed at construction by a membership test on ids.
     */
    val hasVolumeControl = 0xAB30 in ids
    val hasProgramsControl = 0x86B0 in ids
    val hasCurrentAudioInputControl = 0x4A1A in ids
    val hasSensitivityControl = 0x95A3 in ids
    val hasBassControl = 0xA45E in ids
    val hasTrebleControl = 0xA283 in ids
    val hasMasterVolumeControl = 0xD33E in ids
    /**
     * Tests the same id as hasProgramsControl, so the two flags always agree.
     */
    val hasActiveProgramControl = 0x86B0 in ids
    val hasSecondStreamGainControl = 0x7C3B in ids
    val hasAllowMvbtWhenStreamingControl = 0xB8AF in ids

    /**
     * CP1001 and CP1002 give false whatever ids holds; any other model, or a null model, falls
     * through to the id check.
     */
    fun hasSpatialNrActiveControl(model: SoundProcessor.Model?): Boolean {
        return when (model) {
            SoundProcessor.Model.CP1001, SoundProcessor.Model.CP1002 -> false
            else -> 0xD52C in ids
        }
    }

    fun hasSpatialNrEnabledControl(model: SoundProcessor.Model?): Boolean {
        return when (model) {
            SoundProcessor.Model.CP1001, SoundProcessor.Model.CP1002 -> false
            else -> 0xFE94 in ids
        }
    }

    val hasProcessorButtonsControl = 0xEE04 in ids
    val hasProcessorBeepsControl = 0x923D in ids
    val hasProcessorLightsControl = 0x7096 in ids
    val hasProcessorTapControl = 0xE7A8 in ids

    val hasBatteryChargeStatus = 0x4AEB in ids
    val hasBatteryChargingStatus = 0xBC7D in ids
    val hasBatteryHealthStatus = 0xEC91 in ids
    val hasBatteryStatus = 0x82C8 in ids
    val hasAudioLevelStatus = 0x9E41 in ids
    /**
     * True if any id in the combined alarm attribute's spapiIds is in ids; an empty spapiIds list
     * gives false.
     */
    val hasAlarmStatus = CombinedStatusAlarmAttr.spapiIds.any { it in ids }
    val hasAcknowledgeableAlarmsStatus = 0x13E0 in ids
    val hasClearAcknowledgeableAlarmsStatus = 0x7FB7 in ids
    val hasClassifierStatus = 0x890E in ids
    val hasAudioInputsStatus = 0x9E9F in ids
    /**
     * A custom getter tests ids again on each read instead of storing the result.
     */
    val canCheckMode: Boolean get() = 0xE766 in ids
    val hasCoilStatus = CombinedStatusCoilAttr.spapiIds.any { it in ids }
    val hasMeasureImpedanceSupportedCapability: Boolean get() = 0x756F in ids
    val hasRebootAudiometryModeCapability: Boolean get() = 0x9FAD in ids

    //SmartImplant
    val hasSmartImplantBatteryConnectionState: Boolean = 0xE650 in ids

    val hasSmartImplantBatteryLevel: Boolean = CombinedSmartImplantImplantBatteryAttr.spapiIds.any { it in ids }
    val hasSmartImplantBatteryChargingStatus: Boolean = 0xE649 in ids
    val hasSmartImplantFastChargeToggle: Boolean = 0xE651 in ids
    val hasSmartImplantAlarmsStatus: Boolean = 0xE644 in ids

    /**
     * Both ids of a pair are needed: ids holding only 0x442A leaves V1 false.
     */
    val hasSmartImplantFirmwareInfoV1 = 0x442A in ids && 0x436A in ids
    val hasSmartImplantFirmwareInfoV2 = 0x442B in ids && 0x436B in ids
    val hasSmartImplantFirmwareInfo: Boolean = hasSmartImplantFirmwareInfoV1 || hasSmartImplantFirmwareInfoV2

    /**
     * All four ids must be present.
     */
    val hasSmartImplantDataLogs: Boolean = 0x1177 in ids && 0x69E2 in ids && 0x302E in ids && 0x413E in ids
    val hasSmartImplantLogTimestamp: Boolean = 0x1633 in ids

    val hasAudioLevelsDiagnostics: Boolean = 0x9719 in ids

    //Standard
    val hasFirmwareBuildCore: Boolean = 0x4429 in ids
    val hasSpDeviceNumberCore: Boolean = 0x9B3F in ids
    val hasFirmwareVersionCore: Boolean = 0x4369 in ids
}
