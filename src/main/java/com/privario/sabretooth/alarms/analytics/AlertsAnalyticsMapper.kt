/*
 * Turns an Alarm into the four analytics properties attached to alert events: type, cause, origin
 * and side. Each internal entry point first splits on whether the alarm is an AcknowledgeableAlarm
 * or a StatusAlarm, then passes it to a private helper for that branch. The object keeps no state,
 * so every call stands alone. The cause and origin mappings list their cases with no else branch,
 * so a new alarm subtype or AlarmType value will not compile until it is mapped here.
 * DefaultAlertsAnalyticsLogger calls all four mappers for each event it logs.
 */
package com.privario.sabretooth.alarms.analytics

import com.privario.analytics.properties.AlertCauseProperty
import com.privario.analytics.properties.AlertOriginProperty
import com.privario.analytics.properties.AlertSideProperty
import com.privario.analytics.properties.AlertTypeProperty
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarmType
import com.privario.sabretooth.alarms.model.Alarm
import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Locus

/**
 * This is a helper class that maps [Alarm] instances to the analytics properties that are
 * expected when logging the events related to them.
 */
object AlertsAnalyticsMapper {

    /**
     * Only a SoundProcessor alarm carries a side. PairHearingAid, RemoteCheckDue and a
     * SoundProcessor whose locus is neither LEFT nor RIGHT all report NONE.
     */
    private fun fromAcknowledgeableAlert(alert: AcknowledgeableAlarm): AlertSideProperty {
        return when {
            alert is AcknowledgeableAlarm.SoundProcessor && alert.locus == Locus.LEFT ->
                AlertSideProperty.LEFT
            alert is AcknowledgeableAlarm.SoundProcessor && alert.locus == Locus.RIGHT ->
                AlertSideProperty.RIGHT
            else -> AlertSideProperty.NONE
        }
    }

    /**
     * The cause comes from the charger condition and whether that condition is still current: a
     * current one maps to a PAUSED cause and a past one to a STOPPED cause. For example,
     * CHECK_CHARGER_TOO_HOT with current true gives CHARGING_PAUSED_TOO_HOT, and with current
     * false gives CHARGING_STOPPED_TOO_HOT. The order matters, because each type is tested
     * together with current before it is tested on its own.
     */
    private fun fromAcknowledgeableSoundProcessorAlert(
        alert: AcknowledgeableAlarm.SoundProcessor
    ): AlertCauseProperty {
        return when {
            alert.type == AcknowledgeableAlarmType.CHECK_CHARGER_GENERAL && alert.current ->
                AlertCauseProperty.CHARGING_PAUSED
            alert.type == AcknowledgeableAlarmType.CHECK_CHARGER_GENERAL ->
                AlertCauseProperty.CHARGING_STOPPED
            alert.type == AcknowledgeableAlarmType.CHECK_CHARGER_TOO_HOT && alert.current ->
                AlertCauseProperty.CHARGING_PAUSED_TOO_HOT
            alert.type == AcknowledgeableAlarmType.CHECK_CHARGER_TOO_HOT ->
                AlertCauseProperty.CHARGING_STOPPED_TOO_HOT
            // The else below catches CHECK_CHARGER_TOO_COLD when it is not current. It also
            // catches any type not named above, and all of these are reported as
            // CHARGING_STOPPED_TOO_COLD.
            alert.type == AcknowledgeableAlarmType.CHECK_CHARGER_TOO_COLD && alert.current ->
                AlertCauseProperty.CHARGING_PAUSED_TOO_COLD
            else ->
                AlertCauseProperty.CHARGING_STOPPED_TOO_COLD
        }
    }

    private fun fromStatusAlert(alert: StatusAlarm): AlertSideProperty {
        return when {
            // The three types that cover all devices or both processors are tested first and give
            // BOTH whatever their locus. Only the other types fall through to the locus, where any
            // value other than LEFT or RIGHT gives NONE.
            alert.type == AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED ||
                alert.type == AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_CONFIGURATION ||
                alert.type == AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_ERROR ->
                AlertSideProperty.BOTH
            alert.locus == Locus.LEFT -> AlertSideProperty.LEFT
            alert.locus == Locus.RIGHT -> AlertSideProperty.RIGHT
            else ->
                AlertSideProperty.NONE
        }
    }

    /**
     * The SoundProcessor case is matched by type, while PairHearingAid and RemoteCheckDue are
     * compared by equality, not by type.
     */
    private fun mapToAlertCauseFromAcknowledgeableAlert(alert: AcknowledgeableAlarm): AlertCauseProperty {
        return when (alert) {
            is AcknowledgeableAlarm.SoundProcessor -> fromAcknowledgeableSoundProcessorAlert(alert)
            AcknowledgeableAlarm.PairHearingAid -> AlertCauseProperty.HEARING_AID_SET_UP_REMINDER
            AcknowledgeableAlarm.RemoteCheckDue -> AlertCauseProperty.REMOTE_CHECK_DUE
        }
    }

    /**
     * Several alarm types share one cause, so the property alone cannot tell them apart. For
     * example, UNILATERAL_SP_DISCONNECTED and MULTI_DEVICES_ONE_SP_DISCONNECTED both give
     * SOUND_PROCESSOR_DISCONNECTED.
     */
    private fun mapToAlertCauseFromStatusAlert(alert: StatusAlarm): AlertCauseProperty = when (alert.type) {
        AlarmType.HearingAid.HA_RESTART_NEEDED -> AlertCauseProperty.HEARING_AID_RESTART_NEEDED
        AlarmType.HearingAid.HA_DISCONNECTED -> AlertCauseProperty.HEARING_AID_DISCONNECTED
        AlarmType.HearingAid.HA_BATTERY_FLAT -> AlertCauseProperty.HEARING_AID_BATTERY_FLAT
        AlarmType.HearingAid.HA_BATTERY_LOW -> AlertCauseProperty.HEARING_AID_BATTERY_LOW
        AlarmType.Implant.IMPLANT_LOCKED -> AlertCauseProperty.IMPLANT_LOCKED
        AlarmType.Implant.IMPLANT_PROGRAM_LOADING_FAILED -> AlertCauseProperty.IMPLANT_PROGRAM_NOT_LOADED
        AlarmType.Implant.IMPLANT_CLOCK_TUNING_FAILED -> AlertCauseProperty.IMPLANT_CALIBRATION_FAILED
        AlarmType.Implant.IMPLANT_FIRMWARE_INCOMPATIBLE -> AlertCauseProperty.IMPLANT_FIRMWARE_INCOMPATIBLE
        AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED -> AlertCauseProperty.ALL_DEVICES_DISCONNECTED
        AlarmType.SoundProcessor.IMPLANT_ID_FAILED -> AlertCauseProperty.INCORRECT_IMPLANT
        AlarmType.SoundProcessor.COIL_UNCOUPLED -> AlertCauseProperty.COIL_OFF
        AlarmType.SoundProcessor.BATTERY_FLAT -> AlertCauseProperty.BATTERY_FLAT
        AlarmType.SoundProcessor.BATTERY_LOW -> AlertCauseProperty.BATTERY_LOW
        AlarmType.SoundProcessor.BATTERY_HEALTH_CRITICAL -> AlertCauseProperty.BATTERY_HEALTH_CRITICAL
        AlarmType.SoundProcessor.BATTERY_HEALTH_DEPLETED -> AlertCauseProperty.BATTERY_HEALTH_DEPLETED
        AlarmType.SoundProcessor.INCORRECT_OR_UNSUPPORTED_COIL_TYPE -> AlertCauseProperty.UNSUPPORTED_COIL
        AlarmType.SoundProcessor.COIL_CABLE_FAULT -> AlertCauseProperty.COIL_CABLE_FAULT
        AlarmType.SoundProcessor.NO_SOUND_FAULT -> AlertCauseProperty.NO_SOUND_FAULT
        AlarmType.SoundProcessor.SP_FOR_SERVICE -> AlertCauseProperty.SOUND_PROCESSOR_SERVICE_NEEDED
        AlarmType.SoundProcessor.INCORRECT_ACO -> AlertCauseProperty.UNSUPPORTED_ACOUSTIC_DEVICE
        AlarmType.SoundProcessor.SP_TOO_HOT -> AlertCauseProperty.SOUND_PROCESSOR_TOO_HOT
        AlarmType.SoundProcessor.SP_TOO_COLD -> AlertCauseProperty.SOUND_PROCESSOR_TOO_COLD
        AlarmType.SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED,
        AlarmType.SoundProcessor.UNILATERAL_SP_DISCONNECTED,
        -> AlertCauseProperty.SOUND_PROCESSOR_DISCONNECTED
        AlarmType.Common.UNILATERAL_BLUETOOTH_OFF,
        AlarmType.Common.BILATERAL_BLUETOOTH_OFF,
        -> AlertCauseProperty.BLUETOOTH_OFF
        // Every unknown-configuration and unknown-error type, whether for one processor or both,
        // is reported with the same CORRUPT_MAPS cause as SP_CORRUPT_MAPS.
        AlarmType.SoundProcessor.SP_CORRUPT_MAPS,
        AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION,
        AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_CONFIGURATION,
        AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_CONFIGURATION,
        AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_ERROR,
        AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_ERROR,
        AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_ERROR,
        -> AlertCauseProperty.CORRUPT_MAPS
    }

    internal fun mapToAlertCauseProperty(alert: Alarm): AlertCauseProperty = when (alert) {
        is AcknowledgeableAlarm -> mapToAlertCauseFromAcknowledgeableAlert(alert)
        is StatusAlarm -> mapToAlertCauseFromStatusAlert(alert)
    }

    /**
     * Both kinds of sound processor alarm share one origin. The common status alarms and the two
     * acknowledgeable alarms that are not tied to a processor fall to OTHER.
     */
    internal fun mapToAlertOriginProperty(alert: Alarm): AlertOriginProperty = when (alert) {
        is StatusAlarm.HearingAid -> AlertOriginProperty.HEARING_AID
        is StatusAlarm.Implant -> AlertOriginProperty.IMPLANT
        is AcknowledgeableAlarm.SoundProcessor -> AlertOriginProperty.SOUND_PROCESSOR
        is StatusAlarm.SoundProcessor -> AlertOriginProperty.SOUND_PROCESSOR
        AcknowledgeableAlarm.PairHearingAid,
        AcknowledgeableAlarm.RemoteCheckDue,
        is StatusAlarm.Common,
        -> AlertOriginProperty.OTHER
    }

    internal fun mapToAlertSideProperty(alert: Alarm): AlertSideProperty = when (alert) {
        is AcknowledgeableAlarm -> fromAcknowledgeableAlert(alert)
        is StatusAlarm -> fromStatusAlert(alert)
    }

    /**
     * The type records only which branch of the alarm hierarchy the alarm belongs to.
     */
    internal fun mapToAlertTypeProperty(alert: Alarm): AlertTypeProperty = when (alert) {
        is AcknowledgeableAlarm -> AlertTypeProperty.ACKNOWLEDGEABLE
        is StatusAlarm -> AlertTypeProperty.ALERT
    }
}
