/*
 * Maps alarms, status values, control targets, programs and audio inputs to Android string and
 * drawable resource ids, and builds the spoken descriptions screen readers read for status items.
 * Most functions are lookups: a when over an enum or sealed type returns an @StringRes or
 * @DrawableRes id, and several end in a fallback branch for kinds they do not list. The
 * content-description builders resolve text through the passed Resources and route side naming
 * through withSide and getLocusName, so the left/right wording stays in one place. Some icon
 * functions chain: the second-stream icon defers to the sound processor or hearing aid source
 * icon, and the hearing aid one may defer to a program icon. The object holds no state, so its
 * functions can be called in any order.
 */
package com.privario.nucleussmart.controls.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaQuickAction
import com.privario.nucleussmart.controls.R
import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.BatteryLevelState
import com.privario.nucleussmart.controls.model.BatteryStatus
import com.privario.nucleussmart.controls.model.BatteryStatusValue
import com.privario.nucleussmart.controls.model.ChargingState
import com.privario.nucleussmart.controls.model.DeviceFormFactor
import com.privario.nucleussmart.controls.model.HearingAidState
import com.privario.nucleussmart.controls.model.ProcessorState
import com.privario.nucleussmart.controls.model.isAutoPhone
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.sharedresources.util.ResourceUtils as SharedResourceUtils
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarmType
import com.privario.sabretooth.alarms.model.AlarmType
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.Icon2Val

/**
 * Maps the controls' and the status screens' models to the strings and art that show them.
 */
object ResourceUtils {

    // region Alarms

    @StringRes
    fun getAlarmTitle(alarm: StatusAlarm): Int = when (val type = alarm.type) {
        is AlarmType.SoundProcessor -> when (type) {
            // Each alarm is matched first by its group (sound processor, common, implant, hearing
            // aid) and then by the constant inside that group. Any type outside those four groups
            // falls through to the unknown title at the end.
            AlarmType.SoundProcessor.IMPLANT_ID_FAILED -> R.string.alarm_implant_id_failed_title
            AlarmType.SoundProcessor.COIL_UNCOUPLED -> R.string.alarm_coil_uncoupled_title
            AlarmType.SoundProcessor.BATTERY_FLAT -> R.string.alarm_battery_flat_title
            AlarmType.SoundProcessor.BATTERY_LOW -> R.string.alarm_battery_low_title
            AlarmType.SoundProcessor.BATTERY_HEALTH_CRITICAL -> R.string.alarm_battery_health_critical_title
            AlarmType.SoundProcessor.BATTERY_HEALTH_DEPLETED -> R.string.alarm_battery_health_depleted_title
            AlarmType.SoundProcessor.INCORRECT_OR_UNSUPPORTED_COIL_TYPE -> R.string.alarm_incorrect_coil_type_title
            AlarmType.SoundProcessor.COIL_CABLE_FAULT -> R.string.alarm_coil_cable_fault_title
            AlarmType.SoundProcessor.NO_SOUND_FAULT -> R.string.alarm_no_sound_fault_title
            AlarmType.SoundProcessor.SP_FOR_SERVICE -> R.string.alarm_sp_for_service_title
            // The one-side unknown error reads the same for bilateral and unilateral recipients.
            // Only the case where both sides report it gets the separate plural title two lines
            // down.
            AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_ERROR,
            AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_ERROR -> R.string.alarm_sp_unknown_error_title
            AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_ERROR -> R.string.alarm_sps_unknown_error_title
            AlarmType.SoundProcessor.SP_CORRUPT_MAPS -> R.string.alarm_sp_corrupt_maps_title
            AlarmType.SoundProcessor.INCORRECT_ACO -> R.string.alarm_incorrect_aco_title
            // A disconnected processor gets the same title whether it is one of several devices or
            // the only one.
            AlarmType.SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED,
            AlarmType.SoundProcessor.UNILATERAL_SP_DISCONNECTED -> R.string.alarm_sp_disconnected_title
            AlarmType.SoundProcessor.SP_TOO_HOT -> R.string.alarm_sp_too_hot_title
            AlarmType.SoundProcessor.SP_TOO_COLD -> R.string.alarm_sp_too_cold_title
            // This is grouped like the unknown-error case above: one-side configuration problems
            // share a title, and both sides together get their own.
            AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION,
            AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_CONFIGURATION -> R.string.alarm_sp_unknown_configuration_title
            AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_CONFIGURATION -> R.string.alarm_sps_unknown_configuration_title
        }
        is AlarmType.Common -> when (type) {
            // Bluetooth being off reads the same for one or two sides.
            AlarmType.Common.UNILATERAL_BLUETOOTH_OFF,
            AlarmType.Common.BILATERAL_BLUETOOTH_OFF -> R.string.alarm_bluetooth_off_title
            AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED -> R.string.alarm_all_disconnected_title
        }
        is AlarmType.Implant -> when (type) {
            AlarmType.Implant.IMPLANT_LOCKED -> R.string.alarm_implant_locked_title
            AlarmType.Implant.IMPLANT_PROGRAM_LOADING_FAILED -> R.string.alarm_implant_program_loading_failed_title
            AlarmType.Implant.IMPLANT_CLOCK_TUNING_FAILED -> R.string.alarm_implant_clock_tuning_failed_title
            AlarmType.Implant.IMPLANT_FIRMWARE_INCOMPATIBLE -> R.string.alarm_implant_firmware_incompatible_title
        }
        is AlarmType.HearingAid -> when (type) {
            AlarmType.HearingAid.HA_RESTART_NEEDED -> R.string.alarm_ha_restart_needed_title
            AlarmType.HearingAid.HA_DISCONNECTED -> R.string.alarm_ha_disconnected_title
            AlarmType.HearingAid.HA_BATTERY_FLAT -> R.string.alarm_ha_battery_flat_title
            AlarmType.HearingAid.HA_BATTERY_LOW -> R.string.alarm_ha_battery_low_title
        }
        else -> R.string.alarm_unknown_title
    }

    /**
     * This follows getAlarmTitle group by group, but the message set is coarser. Several types
     * with distinct titles share one message, so a title and its message can't be assumed to pair
     * one to one.
     */
    @StringRes
    fun getAlarmMessage(alarm: StatusAlarm): Int = when (val type = alarm.type) {
        is AlarmType.SoundProcessor -> when (type) {
            AlarmType.SoundProcessor.IMPLANT_ID_FAILED -> R.string.alarm_implant_id_failed_message
            AlarmType.SoundProcessor.COIL_UNCOUPLED -> R.string.alarm_coil_uncoupled_message
            AlarmType.SoundProcessor.BATTERY_FLAT -> R.string.alarm_battery_flat_message
            AlarmType.SoundProcessor.BATTERY_LOW -> R.string.alarm_battery_low_message
            AlarmType.SoundProcessor.BATTERY_HEALTH_CRITICAL -> R.string.alarm_battery_health_critical_message
            AlarmType.SoundProcessor.BATTERY_HEALTH_DEPLETED -> R.string.alarm_battery_health_depleted_message
            AlarmType.SoundProcessor.INCORRECT_OR_UNSUPPORTED_COIL_TYPE -> R.string.alarm_incorrect_coil_type_message
            AlarmType.SoundProcessor.COIL_CABLE_FAULT -> R.string.alarm_coil_cable_fault_message
            AlarmType.SoundProcessor.NO_SOUND_FAULT -> R.string.alarm_no_sound_fault_message
            AlarmType.SoundProcessor.SP_FOR_SERVICE -> R.string.alarm_sp_for_service_message
            // Unlike the titles, all three unknown-error types share one message, including the
            // case where both sides report it. The same holds for the three unknown-configuration
            // types below.
            AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_ERROR,
            AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_ERROR,
            AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_ERROR -> R.string.alarm_sp_unknown_error_message
            AlarmType.SoundProcessor.SP_CORRUPT_MAPS -> R.string.alarm_sp_corrupt_maps_message
            AlarmType.SoundProcessor.INCORRECT_ACO -> R.string.alarm_incorrect_aco_message
            AlarmType.SoundProcessor.MULTI_DEVICES_ONE_SP_DISCONNECTED,
            AlarmType.SoundProcessor.UNILATERAL_SP_DISCONNECTED -> R.string.alarm_sp_disconnected_message
            AlarmType.SoundProcessor.SP_TOO_HOT -> R.string.alarm_sp_too_hot_message
            AlarmType.SoundProcessor.SP_TOO_COLD -> R.string.alarm_sp_too_cold_message
            AlarmType.SoundProcessor.BILATERAL_ONE_SP_UNKNOWN_CONFIGURATION,
            AlarmType.SoundProcessor.UNILATERAL_SP_UNKNOWN_CONFIGURATION,
            AlarmType.SoundProcessor.BILATERAL_BOTH_SPS_UNKNOWN_CONFIGURATION -> R.string.alarm_sp_unknown_configuration_message
        }
        is AlarmType.Common -> when (type) {
            AlarmType.Common.UNILATERAL_BLUETOOTH_OFF,
            AlarmType.Common.BILATERAL_BLUETOOTH_OFF -> R.string.alarm_bluetooth_off_message
            AlarmType.Common.MULTI_DEVICES_ALL_DISCONNECTED -> R.string.alarm_all_disconnected_message
        }
        is AlarmType.Implant -> when (type) {
            AlarmType.Implant.IMPLANT_LOCKED -> R.string.alarm_implant_locked_message
            // The three implant types other than a lock keep their own titles but share one
            // general implant message.
            AlarmType.Implant.IMPLANT_PROGRAM_LOADING_FAILED,
            AlarmType.Implant.IMPLANT_CLOCK_TUNING_FAILED,
            AlarmType.Implant.IMPLANT_FIRMWARE_INCOMPATIBLE -> R.string.alarm_implant_fault_message
        }
        is AlarmType.HearingAid -> when (type) {
            AlarmType.HearingAid.HA_RESTART_NEEDED -> R.string.alarm_ha_restart_needed_message
            AlarmType.HearingAid.HA_DISCONNECTED -> R.string.alarm_ha_disconnected_message
            // Flat and low hearing aid batteries share one message; only their titles differ.
            AlarmType.HearingAid.HA_BATTERY_FLAT,
            AlarmType.HearingAid.HA_BATTERY_LOW -> R.string.alarm_ha_battery_message
        }
        else -> R.string.alarm_unknown_message
    }

    /**
     * The picture of the device part the alarm is about; on a dark background it is drawn white.
     */
    fun getAlarmImageDrawable(context: Context, alarm: StatusAlarm, isDarkThemeEnabled: Boolean): Drawable? {
        // The specific sound processor constants come before the `is AlarmType.SoundProcessor`
        // branch because when takes the first match. If they were moved below it, coil, cable,
        // battery and acoustic alarms would all get the generic processor picture. Any type
        // outside the sound processor, implant and hearing aid groups gets the exclamation mark.
        @DrawableRes val resId = when (val type = alarm.type) {
            AlarmType.SoundProcessor.COIL_UNCOUPLED,
            AlarmType.SoundProcessor.INCORRECT_OR_UNSUPPORTED_COIL_TYPE -> R.drawable.processor_status_bte_coil
            AlarmType.SoundProcessor.COIL_CABLE_FAULT -> R.drawable.processor_status_bte_cable
            // All four battery alarms share the battery picture, the health ones as well as the
            // charge ones.
            AlarmType.SoundProcessor.BATTERY_FLAT,
            AlarmType.SoundProcessor.BATTERY_LOW,
            AlarmType.SoundProcessor.BATTERY_HEALTH_CRITICAL,
            AlarmType.SoundProcessor.BATTERY_HEALTH_DEPLETED -> R.drawable.processor_status_bte_battery
            AlarmType.SoundProcessor.NO_SOUND_FAULT,
            AlarmType.SoundProcessor.INCORRECT_ACO -> R.drawable.processor_status_bte_acoustic
            is AlarmType.SoundProcessor -> R.drawable.processor_status_bte_processor
            is AlarmType.Implant -> R.drawable.ic_simple_smart_implant
            is AlarmType.HearingAid -> R.drawable.hearing_aid_status_bte
            else -> R.drawable.ic_exclamation_mark
        }
        // mutate() gives this drawable its own state, so setting a tint does not spread to other
        // drawables loaded from the same resource. The result is null when ContextCompat returns
        // no drawable. With the dark theme off, the art keeps its own colours.
        return ContextCompat.getDrawable(context, resId)?.mutate()?.also {
            if (isDarkThemeEnabled) it.setTint(Color.WHITE)
        }
    }

    /**
     * "N alerts", naming the side when only one side of a pair has them.
     */
    fun getAlarmsContainerContentDescription(resources: Resources, alarms: List<StatusAlarm>, laterality: Laterality): String {
        // alarms.size both picks the plural form and is the number formatted in, so an empty list
        // gives the zero-quantity form.
        val count = resources.getQuantityString(R.plurals.alerts_count_controls, alarms.size, alarms.size)
        // Alarms with no locus are dropped here, so they never stop a side from being named. For
        // example, one LEFT alarm plus one with no locus still gives the set {LEFT}.
        val loci = alarms.mapNotNull { it.locus }.toSet()
        // Any laterality other than Unilateral counts as having sides. Example: a bilateral
        // recipient with two alarms both on LEFT gives one locus, so the text names the left side.
        // Alarms on LEFT and RIGHT give two loci, so only the count is returned.
        return if (laterality !is Laterality.Unilateral && loci.size == 1) {
            resources.getString(R.string.alerts_on_side_controls, count, resources.getString(getLocusName(loci.first())))
        } else {
            count
        }
    }

    @StringRes
    fun getAcknowledgeableAlarmTitle(type: AcknowledgeableAlarmType, current: Boolean, laterality: Laterality, locus: Locus): Int {
        // Only Laterality.Bilateral switches to the sided titles here. The content-description
        // helpers below instead treat every non-unilateral laterality as sided.
        val bilateral = laterality is Laterality.Bilateral
        // Any locus other than LEFT, including RIGHT, selects the right-side string.
        val left = locus == Locus.LEFT
        // For each type, four cases are tested in order: bilateral and current, bilateral and
        // past, current with no side, past with no side. Example: CHECK_CHARGER_TOO_HOT with
        // current false, Bilateral and RIGHT skips the first branch, takes the second, and returns
        // the too-hot past right title.
        return when (type) {
            AcknowledgeableAlarmType.CHECK_CHARGER_GENERAL -> when {
                bilateral && current -> if (left) R.string.acknowledgeable_alarm_check_charger_general_current_title_left else R.string.acknowledgeable_alarm_check_charger_general_current_title_right
                bilateral -> if (left) R.string.acknowledgeable_alarm_check_charger_general_past_title_left else R.string.acknowledgeable_alarm_check_charger_general_past_title_right
                current -> R.string.acknowledgeable_alarm_check_charger_general_current_title
                else -> R.string.acknowledgeable_alarm_check_charger_general_past_title
            }
            AcknowledgeableAlarmType.CHECK_CHARGER_TOO_HOT -> when {
                bilateral && current -> if (left) R.string.acknowledgeable_alarm_check_charger_too_hot_current_title_left else R.string.acknowledgeable_alarm_check_charger_too_hot_current_title_right
                bilateral -> if (left) R.string.acknowledgeable_alarm_check_charger_too_hot_past_title_left else R.string.acknowledgeable_alarm_check_charger_too_hot_past_title_right
                current -> R.string.acknowledgeable_alarm_check_charger_too_hot_current_title
                else -> R.string.acknowledgeable_alarm_check_charger_too_hot_past_title
            }
            AcknowledgeableAlarmType.CHECK_CHARGER_TOO_COLD -> when {
                bilateral && current -> if (left) R.string.acknowledgeable_alarm_check_charger_too_cold_current_title_left else R.string.acknowledgeable_alarm_check_charger_too_cold_current_title_right
                bilateral -> if (left) R.string.acknowledgeable_alarm_check_charger_too_cold_past_title_left else R.string.acknowledgeable_alarm_check_charger_too_cold_past_title_right
                current -> R.string.acknowledgeable_alarm_check_charger_too_cold_current_title
                else -> R.string.acknowledgeable_alarm_check_charger_too_cold_past_title
            }
        }
    }

    /**
     * The message depends only on the type and on whether the condition is current. Any side
     * naming is carried by the title alone.
     */
    @StringRes
    fun getAcknowledgeableAlarmMessage(type: AcknowledgeableAlarmType, current: Boolean): Int = when (type) {
        AcknowledgeableAlarmType.CHECK_CHARGER_GENERAL ->
            if (current) R.string.acknowledgeable_alarm_check_charger_general_current_summary else R.string.acknowledgeable_alarm_check_charger_general_past_summary
        AcknowledgeableAlarmType.CHECK_CHARGER_TOO_HOT ->
            if (current) R.string.acknowledgeable_alarm_check_charger_too_hot_current_summary else R.string.acknowledgeable_alarm_check_charger_too_hot_past_summary
        AcknowledgeableAlarmType.CHECK_CHARGER_TOO_COLD ->
            if (current) R.string.acknowledgeable_alarm_check_charger_too_cold_current_summary else R.string.acknowledgeable_alarm_check_charger_too_cold_past_summary
    }

    /**
     * SoundProcessor is matched with `is`, so every alarm of that kind gets the lightning bolt
     * whatever it carries. PairHearingAid and RemoteCheckDue are matched as single values.
     */
    @DrawableRes
    fun getAcknowledgeableAlarmIcon(alarm: AcknowledgeableAlarm): Int = when (alarm) {
        is AcknowledgeableAlarm.SoundProcessor -> R.drawable.ic_lightning_bolt
        AcknowledgeableAlarm.PairHearingAid -> R.drawable.ic_set_up_ha_logo
        AcknowledgeableAlarm.RemoteCheckDue -> R.drawable.ic_question_mark
    }

    // endregion

    // region Status content descriptions

    @StringRes
    private fun getLocusName(locus: Locus): Int =
        if (locus == Locus.LEFT) R.string.locus_left else R.string.locus_right

    /**
     * Prefixes [text] with the side's name when the recipient has two sides.
     */
    private fun withSide(resources: Resources, laterality: Laterality?, locus: Locus?, text: String): String =
        if (locus != null && laterality != null && laterality !is Laterality.Unilateral) {
            // A side prefix needs a known laterality, a known locus and a recipient that is not
            // unilateral. A null laterality, a null locus or a unilateral recipient returns text
            // unchanged, so a one-sided recipient never hears a side name.
            resources.getString(R.string.status_side_prefix_controls, resources.getString(getLocusName(locus)), text)
        } else {
            text
        }

    /**
     * Only CHARGING and NORMAL format the percentage into the text; every other status has fixed
     * wording. The side prefix is then added through withSide.
     */
    fun getBatteryStatusMenuContentDescription(resources: Resources, batteryStatus: BatteryStatusValue): String {
        val text = when (batteryStatus.status) {
            // NOT_AVAILABLE and UNKNOWN are spoken the same way.
            BatteryStatus.NOT_AVAILABLE,
            BatteryStatus.UNKNOWN -> resources.getString(R.string.battery_status_unknown_controls)
            BatteryStatus.DISCONNECTED -> resources.getString(R.string.battery_status_disconnected_controls)
            BatteryStatus.CHARGING -> resources.getString(R.string.battery_status_charging_controls, batteryStatus.percentage)
            BatteryStatus.CHARGING_PAUSED -> resources.getString(R.string.battery_status_charging_paused_controls)
            BatteryStatus.UNABLE_TO_CHARGE -> resources.getString(R.string.battery_status_unable_to_charge_controls)
            BatteryStatus.CHARGING_COMPLETE -> resources.getString(R.string.battery_status_charged_controls)
            BatteryStatus.HEALTH_DEPLETED -> resources.getString(R.string.battery_status_health_depleted_controls)
            BatteryStatus.FLAT -> resources.getString(R.string.battery_status_flat_controls)
            BatteryStatus.NORMAL -> resources.getString(R.string.battery_status_level_controls, batteryStatus.percentage)
        }
        return withSide(resources, batteryStatus.laterality, batteryStatus.locus, text)
    }

    fun getBatteryStatusContentDescription(
        resources: Resources,
        laterality: Laterality?,
        locus: Locus?,
        state: BatteryLevelState?,
        formFactor: DeviceFormFactor?
    ): String {
        // The spoken device noun comes from the form factor. A null or unlisted form factor is
        // spoken as a processor.
        val device = resources.getString(
            when (formFactor) {
                DeviceFormFactor.SMART_IMPLANT -> R.string.device_implant_controls
                DeviceFormFactor.HEARING_AID -> R.string.device_hearing_aid_controls
                else -> R.string.device_processor_controls
            }
        )
        // batteryLevelValue is multiplied by 100 and truncated, not rounded: 0.456 becomes 45 and
        // 0.999 becomes 99. percent is null only when state is null, and the first branch below
        // handles that case before percent is ever read.
        val percent = state?.let { (it.batteryLevelValue * 100).toInt() }
        // Branch order sets priority: an absent or disabled state beats a charging error, which
        // beats an unknown level. So a disabled device with a charging error is spoken as
        // unavailable. Only the charging and plain level texts include the percentage; a completed
        // charge does not.
        val text = when {
            state == null || !state.isEnabled -> resources.getString(R.string.battery_device_unavailable_controls, device)
            state.isChargingError -> resources.getString(R.string.battery_device_charging_error_controls, device)
            state.isLevelUnknown -> resources.getString(R.string.battery_device_unknown_controls, device)
            // chargingState is read only after the enabled, charging-error and unknown-level
            // checks have all passed.
            state.chargingState == ChargingState.CHARGING -> resources.getString(R.string.battery_device_charging_controls, device, percent)
            state.chargingState == ChargingState.CHARGING_COMPLETE -> resources.getString(R.string.battery_device_charged_controls, device)
            else -> resources.getString(R.string.battery_device_level_controls, device, percent)
        }
        return withSide(resources, laterality, locus, text)
    }

    fun getProcessorStatusContentDescription(resources: Resources, state: ProcessorState, laterality: Laterality?, locus: Locus?): String {
        val text = resources.getString(
            when {
                // isDisabled is tested before isNormal, so a state that is both is spoken as
                // disconnected. A state that is neither is spoken as an alert.
                state.isDisabled -> R.string.processor_status_disconnected_controls
                state.isNormal -> R.string.processor_status_ok_controls
                else -> R.string.processor_status_alert_controls
            }
        )
        return withSide(resources, laterality, locus, text)
    }

    fun getHearingAidStatusContentDescription(resources: Resources, state: HearingAidState, locus: Locus?): String {
        val text = resources.getString(
            when {
                state.isDisabled -> R.string.hearing_aid_status_disconnected_controls
                state.isNormal -> R.string.hearing_aid_status_ok_controls
                else -> R.string.hearing_aid_status_alert_controls
            }
        )
        // Unlike withSide, this adds the side prefix whenever a locus is given, with no laterality
        // check. A hearing aid with a locus therefore always has its side named.
        return if (locus != null) {
            resources.getString(R.string.status_side_prefix_controls, resources.getString(getLocusName(locus)), text)
        } else {
            text
        }
    }

    fun getAudioSourceStatusContentDescription(
        resources: Resources,
        connected: Boolean,
        source: AudioInputVal?,
        percent: Int,
        laterality: Laterality?,
        locus: Locus?
    ): String {
        val text = when {
            // A disconnected input is spoken as disconnected whatever its source or level. A null
            // source, or one with no input type, gives the level alone. Only a typed source adds
            // its name, taken from the shared resource helpers.
            !connected -> resources.getString(R.string.audio_level_disconnected_controls)
            source?.audioInputType == null -> resources.getString(R.string.audio_level_controls, percent)
            else -> resources.getString(
                R.string.audio_level_source_controls,
                resources.getString(SharedResourceUtils.getAudioSourceName(source)),
                percent
            )
        }
        return withSide(resources, laterality, locus, text)
    }

    // endregion

    // region Controls

    @StringRes
    fun getLevelControlName(target: ControlTarget, parentTarget: ControlTarget?, locus: Locus?): Int = when (target) {
        // Every level control picks among three strings through sided: one naming no side, one for
        // left and one for right.
        ControlTarget.MASTER_VOLUME -> sided(locus, R.string.control_level_master_volume_control_cd, R.string.control_level_master_volume_left_control_cd, R.string.control_level_master_volume_right_control_cd)
        ControlTarget.BASS -> sided(locus, R.string.control_level_bass_control_cd, R.string.control_level_bass_left_control_cd, R.string.control_level_bass_right_control_cd)
        ControlTarget.TREBLE -> sided(locus, R.string.control_level_treble_control_cd, R.string.control_level_treble_left_control_cd, R.string.control_level_treble_right_control_cd)
        ControlTarget.SENSITIVITY -> sided(locus, R.string.control_level_sensitivity_control_cd, R.string.control_level_sensitivity_left_control_cd, R.string.control_level_sensitivity_right_control_cd)
        // The second stream's gain belongs to the accessory when opened from the audio source,
        // otherwise to the microphones it is mixed with.
        ControlTarget.SECOND_STREAM_GAIN -> if (parentTarget == ControlTarget.AUDIO_SOURCE) {
            sided(locus, R.string.control_level_audio_source_second_stream_accessories_cd, R.string.control_level_audio_source_second_stream_accessories_left_cd, R.string.control_level_audio_source_second_stream_accessories_right_cd)
        } else {
            sided(locus, R.string.control_level_audio_source_second_stream_microphone_cd, R.string.control_level_audio_source_second_stream_microphone_left_cd, R.string.control_level_audio_source_second_stream_microphone_right_cd)
        }
        else -> sided(locus, R.string.control_level_volume_control_cd, R.string.control_level_volume_left_control_cd, R.string.control_level_volume_right_control_cd)
    }

    /**
     * A null locus, or any value other than LEFT or RIGHT, selects the string that names no side.
     */
    @StringRes
    private fun sided(locus: Locus?, @StringRes both: Int, @StringRes left: Int, @StringRes right: Int): Int = when (locus) {
        Locus.LEFT -> left
        Locus.RIGHT -> right
        else -> both
    }

    @StringRes
    fun getMoreContentDescription(target: ControlTarget): Int = when (target) {
        // PROGRAM and AUDIO_SOURCE have their own wording; every other target falls back to the
        // volume wording.
        ControlTarget.PROGRAM -> R.string.control_more_program_cd
        ControlTarget.AUDIO_SOURCE -> R.string.control_more_audio_source_cd
        else -> R.string.control_more_volume_cd
    }

    /**
     * What tapping the control's title does: [open] it, or close it.
     */
    @StringRes
    fun getControlBlindDirection(target: ControlTarget, open: Boolean): Int = when (target) {
        // Targets are grouped as in getMoreContentDescription, and open chooses between the open
        // and close phrasing.
        ControlTarget.PROGRAM -> if (open) R.string.control_title_directions_open_program_cd else R.string.control_title_directions_close_program_cd
        ControlTarget.AUDIO_SOURCE -> if (open) R.string.control_title_directions_open_audio_source_cd else R.string.control_title_directions_close_audio_source_cd
        else -> if (open) R.string.control_title_directions_open_volume_cd else R.string.control_title_directions_close_volume_cd
    }

    @StringRes
    internal fun getQuickFilterName(type: HaQuickAction.Type): Int = when (type) {
        // The when is an expression with no else branch, so it must list every HaQuickAction.Type.
        // Adding a type means adding its mapping here before the code compiles.
        HaQuickAction.Type.SpeechFocus -> R.string.quick_filter_speech_focus_controls
        HaQuickAction.Type.SpeechClarity -> R.string.quick_filter_speech_clarity_controls
        HaQuickAction.Type.HearEveryone -> R.string.quick_filter_hear_everyone_controls
        HaQuickAction.Type.NoiseFilter -> R.string.quick_filter_noise_filter_controls
        HaQuickAction.Type.BassBoost -> R.string.quick_filter_bass_boost_controls
        HaQuickAction.Type.TrebleBoost -> R.string.quick_filter_treble_boost_controls
        HaQuickAction.Type.StreamingFocus -> R.string.quick_filter_streaming_focus_controls
        HaQuickAction.Type.HearAll -> R.string.quick_filter_hear_all_controls
    }

    // endregion

    // region Programs

    /**
     * The icon of a sound processor program; [forButton] picks the pill button size.
     */
    @DrawableRes
    fun getProgramIcon(icon: Icon2Val.Enum, forButton: Boolean): Int = when (icon) {
        // Only AUTO and FF_IN_SCAN have separate pill-button art; the other icons are the same at
        // both sizes. UNSUPPORTED_VALUE gets the unknown-indicator icon.
        Icon2Val.Enum.AUTO -> if (forButton) R.drawable.ic_environment_scan else R.drawable.ic_environment_scan_quiet_l1
        Icon2Val.Enum.FF_IN_SCAN -> if (forButton) R.drawable.ic_environment_scan_plus else R.drawable.ic_environment_scan_plus_quiet_l1
        Icon2Val.Enum.MUSIC -> R.drawable.ic_program_music
        Icon2Val.Enum.TV -> R.drawable.ic_program_tv
        Icon2Val.Enum.CAR -> R.drawable.ic_program_car
        Icon2Val.Enum.CAFE -> R.drawable.ic_program_cafe
        Icon2Val.Enum.DISTANCE -> R.drawable.ic_program_distance
        Icon2Val.Enum.GROUP -> R.drawable.ic_program_group
        Icon2Val.Enum.HOME -> R.drawable.ic_program_home
        Icon2Val.Enum.OUTDOOR -> R.drawable.ic_program_outdoor
        Icon2Val.Enum.ICON_1 -> R.drawable.ic_program_1
        Icon2Val.Enum.ICON_2 -> R.drawable.ic_program_2
        Icon2Val.Enum.ICON_3 -> R.drawable.ic_program_3
        Icon2Val.Enum.ICON_4 -> R.drawable.ic_program_4
        Icon2Val.Enum.ONE_ON_ONE -> R.drawable.ic_program_one_on_one
        Icon2Val.Enum.SCHOOL -> R.drawable.ic_program_school
        Icon2Val.Enum.SHOPPING -> R.drawable.ic_program_shopping
        Icon2Val.Enum.WORK -> R.drawable.ic_program_work
        Icon2Val.Enum.UNSUPPORTED_VALUE -> R.drawable.ic_unknown_control_indicator
    }

    /**
     * The icon of a hearing aid program, by what the program listens to.
     */
    @DrawableRes
    fun getProgramIcon(program: HaProgram, forButton: Boolean): Int = when {
        // The checks run in order, so an auto-phone program never gets the streaming or auto icon
        // even if those flags are also set. A program matching none of them gets the generic
        // hearing aid program icon.
        program.isAutoPhone() -> R.drawable.ic_audio_source_auto_phone_small
        program.isStreamingProgram -> if (forButton) R.drawable.miclevel_streaming_on else R.drawable.miclevel_streaming_off
        program.isAutoProgram -> if (forButton) R.drawable.ic_environment_scan else R.drawable.ic_environment_scan_quiet_l1
        else -> R.drawable.ic_program_ha
    }

    @StringRes
    fun getProgramName(icon: Icon2Val.Enum, isScan2: Boolean): Int = when (icon) {
        // isScan2 changes only the names of AUTO and FF_IN_SCAN; every other icon names its
        // program the same either way.
        Icon2Val.Enum.AUTO -> if (isScan2) R.string.program_scan2 else R.string.program_scan
        Icon2Val.Enum.FF_IN_SCAN -> if (isScan2) R.string.program_scan2_ff else R.string.program_ff_in_scan_controls
        Icon2Val.Enum.MUSIC -> R.string.program_music_controls
        Icon2Val.Enum.TV -> R.string.program_tv_controls
        Icon2Val.Enum.CAR -> R.string.program_car_controls
        Icon2Val.Enum.CAFE -> R.string.program_cafe_controls
        Icon2Val.Enum.DISTANCE -> R.string.program_distance_controls
        Icon2Val.Enum.GROUP -> R.string.program_group_controls
        Icon2Val.Enum.HOME -> R.string.program_home_controls
        Icon2Val.Enum.OUTDOOR -> R.string.program_outdoor_controls
        Icon2Val.Enum.ICON_1 -> R.string.program_1_controls
        Icon2Val.Enum.ICON_2 -> R.string.program_2_controls
        Icon2Val.Enum.ICON_3 -> R.string.program_3_controls
        Icon2Val.Enum.ICON_4 -> R.string.program_4_controls
        Icon2Val.Enum.ONE_ON_ONE -> R.string.program_one_on_one_controls
        Icon2Val.Enum.SCHOOL -> R.string.program_school_controls
        Icon2Val.Enum.SHOPPING -> R.string.program_shopping_controls
        Icon2Val.Enum.WORK -> R.string.program_work_controls
        Icon2Val.Enum.UNSUPPORTED_VALUE -> R.string.program_unsupported_controls
    }

    // endregion

    // region Audio sources

    /**
     * The icon of a sound processor audio input; [forButton] picks the pill button size.
     */
    @DrawableRes
    fun getSoundProcessorAudioSourceIcon(type: AudioInputTypeVal.Enum, model: AudioInputDeviceModelVal.Enum?, forButton: Boolean): Int =
        when (type) {
            // For MICS_ONLY, the button shows the off icon while the larger view shows the
            // microphones icon. The device model is read only for the broadcast slots and the
            // bluetooth bridge.
            AudioInputTypeVal.Enum.MICS_ONLY -> if (forButton) R.drawable.ic_audio_source_off_small else R.drawable.miclevel_mics_on
            AudioInputTypeVal.Enum.WIRED_ACCESSORY -> R.drawable.miclevel_roger20_on
            AudioInputTypeVal.Enum.TELECOIL -> R.drawable.miclevel_telecoil_on
            AudioInputTypeVal.Enum.AUTO_TELECOIL -> R.drawable.miclevel_autotelecoil_on
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1,
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2,
            AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3,
            AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE -> when (model) {
                // For streamed inputs, the model picks the art. A null or unlisted model gets the
                // unknown-source icon, and only PHONE_CLIP_2 has a separate button size.
                AudioInputDeviceModelVal.Enum.TV_STREAMER_2 -> R.drawable.miclevel_tv_on
                AudioInputDeviceModelVal.Enum.MINI_MIC_1 -> R.drawable.miclevel_minimic_on
                AudioInputDeviceModelVal.Enum.MINI_MIC_2,
                AudioInputDeviceModelVal.Enum.MINI_MIC_PRO -> R.drawable.miclevel_minimic2_on
                AudioInputDeviceModelVal.Enum.PHONE_CLIP_2 ->
                    if (forButton) R.drawable.ic_audio_source_phoneclip_small else R.drawable.ic_audio_source_phoneclip_large
                else -> R.drawable.miclevel_unknown_audiosource_on
            }
            AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO -> R.drawable.miclevel_streaming_on
            AudioInputTypeVal.Enum.UNSUPPORTED_VALUE -> R.drawable.miclevel_unknown_audiosource_on
        }

    /**
     * The icon of a hearing aid's audio source: what is mixed in, else the selected accessory.
     */
    @DrawableRes
    fun getHearingAidAudioSourceIcon(mixInState: HaMixInState, selected: HaProgram?, forButton: Boolean): Int = when {
        // isAutoPhone is called on a possibly null program, so it must accept a nullable receiver.
        // It is tested first, so automatic phone answering wins over any mix-in state.
        selected.isAutoPhone() -> R.drawable.ic_audio_source_auto_phone_small
        // Mix-in states are tested only after the auto-phone check. TvStreamer, BluetoothBridge
        // and LEConnected each have fixed art, and only the bridge has separate button and large
        // sizes.
        mixInState == HaMixInState.TvStreamer -> R.drawable.miclevel_tv_on
        mixInState == HaMixInState.BluetoothBridge ->
            if (forButton) R.drawable.ic_audio_source_phoneclip_small else R.drawable.ic_audio_source_phoneclip_large
        mixInState == HaMixInState.LEConnected -> R.drawable.miclevel_streaming_on
        // When no listed mix-in state applies, the selected accessory's program icon is used. With
        // nothing selected, the source is shown as off.
        selected != null -> getProgramIcon(selected, forButton)
        else -> R.drawable.ic_audio_source_off_small
    }

    /**
     * The icon of the second stream: the first side's streamed input, else the hearing aid's,
     * else "off".
     */
    @DrawableRes
    fun getSecondStreamAudioSourceIcon(left: AudioInputVal?, right: AudioInputVal?, haAudioSource: LevelValue.HaWithAudioSource?): Int {
        // The first side with a typed input is used, left before right, and the other side is then
        // not looked at. Example: left MICS_ONLY with right TELECOIL gives input = left and type
        // MICS_ONLY, so the telecoil plays no part.
        val input = listOfNotNull(left, right).firstOrNull { it.audioInputType != null }
        val type = input?.audioInputType?.get()
        return when {
            // The checks run in order: a streamed sound processor input, then a hearing aid with
            // something mixed in, then standby when the chosen input is microphones only, else
            // off. In the example above with no hearing aid source, the result is the standby
            // icon.
            type != null && type != AudioInputTypeVal.Enum.MICS_ONLY ->
                getSoundProcessorAudioSourceIcon(type, input?.deviceModel?.get(), false)
            // A hearing aid source counts only when its mix-in state is not NoMixIn. This branch
            // and the processor branch above both ask for the larger, non-button art.
            haAudioSource != null && haAudioSource.mixInState != HaMixInState.NoMixIn ->
                getHearingAidAudioSourceIcon(haAudioSource.mixInState, haAudioSource.selectedProgram, false)
            type == AudioInputTypeVal.Enum.MICS_ONLY -> R.drawable.ic_second_stream_standby
            else -> R.drawable.ic_second_stream_off
        }
    }

    /**
     * The short (level one) name of an input: auto telecoil has its own, the others their usual
     * name.
     */
    @StringRes
    fun getLevel1AudioSourceName(input: AudioInputVal): Int =
        if (input.audioInputType?.get() == AudioInputTypeVal.Enum.AUTO_TELECOIL) {
            // Only auto telecoil has a short name of its own. Every other input, including one
            // with no type, takes the shared audio source name.
            R.string.audio_source_auto_telecoil_l1
        } else {
            SharedResourceUtils.getAudioSourceName(input)
        }

    /**
     * The short name of a hearing aid's audio source: the phone when it answers automatically,
     * else the selected accessory's name, else "off".
     */
    fun getLevel1AudioSourceName(resources: Resources, value: AudioSourceValue.HaAudioSourceValue): CharSequence {
        val selected = value.selectedAccessory
        return when {
            // getText keeps any styling in the string resource, which is why a CharSequence is
            // returned. The accessory's own name is returned as it stands.
            selected.isAutoPhone() -> resources.getText(R.string.ha_audio_source_auto_phone)
            selected != null -> selected.name
            else -> resources.getText(R.string.audio_source_off)
        }
    }

    /**
     * As [getLevel1AudioSourceName], in the words a screen reader speaks.
     */
    fun getLevel1AudioSourceNameContentDescription(resources: Resources, value: AudioSourceValue.HaAudioSourceValue): CharSequence {
        val selected = value.selectedAccessory
        // Only the auto-phone case has separate spoken wording. Everything else is spoken exactly
        // as the visible short name.
        return if (selected.isAutoPhone()) {
            resources.getText(R.string.ha_audio_source_auto_phone_for_accessibility)
        } else {
            getLevel1AudioSourceName(resources, value)
        }
    }

    // endregion
}
