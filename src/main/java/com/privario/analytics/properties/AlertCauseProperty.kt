/*
 * Lists alert causes as analytics properties under the single key "Alert Cause". Each value is the
 * constant's name written as title-case words. That key differs from the "Origin", "Side" and
 * "Alert Type" keys of the other alert property enums, so their pairs carry distinct keys.
 */
package com.privario.analytics.properties

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.KeyValue

/**
 * value is the string that gets reported. Renaming a constant keeps its pair unchanged, but
 * editing a string changes it.
 */
internal enum class AlertCauseProperty(val value: String) : AnalyticsProperty<String> {
    INCORRECT_IMPLANT("Incorrect Implant"),
    COIL_OFF("Coil Off"),
    BATTERY_FLAT("Battery Flat"),
    BATTERY_LOW("Battery Low"),
    UNSUPPORTED_COIL("Unsupported Coil"),
    COIL_CABLE_FAULT("Coil Cable Fault"),
    NO_SOUND_FAULT("No Sound Fault"),
    SOUND_PROCESSOR_SERVICE_NEEDED("Sound Processor Service Needed"),
    CORRUPT_MAPS("Corrupt Maps"),
    UNSUPPORTED_ACOUSTIC_DEVICE("Unsupported Acoustic Device"),
    /**
     * Property values carry no prefix, unlike event names. "Sound Processor Disconnected" here
     * equals the text after "Sound Check: " in SoundCheckEvent.
     */
    SOUND_PROCESSOR_DISCONNECTED("Sound Processor Disconnected"),
    ALL_DEVICES_DISCONNECTED("All Devices Disconnected"),
    BLUETOOTH_OFF("Bluetooth Off"),
    BLUETOOTH_UNAUTHORIZED("Bluetooth Unauthorized"),
    BLUETOOTH_UNSUPPORTED("Bluetooth Unsupported"),
    BATTERY_HEALTH_CRITICAL("Battery Health Critical"),
    BATTERY_HEALTH_DEPLETED("Battery Health Depleted"),
    SOUND_PROCESSOR_TOO_HOT("Sound Processor Too Hot"),
    SOUND_PROCESSOR_TOO_COLD("Sound Processor Too Cold"),
    IMPLANT_LOCKED("Implant Locked"),
    IMPLANT_FIRMWARE_INCOMPATIBLE("Implant Firmware Incompatible"),
    IMPLANT_CALIBRATION_FAILED("Implant Calibration Failed"),
    IMPLANT_PROGRAM_NOT_LOADED("Implant Program Not Loaded"),
    HEARING_AID_RESTART_NEEDED("Hearing Aid Restart Needed"),
    HEARING_AID_DISCONNECTED("Hearing Aid Disconnected"),
    HEARING_AID_BATTERY_LOW("Hearing Aid Battery Low"),
    HEARING_AID_BATTERY_FLAT("Hearing Aid Battery Flat"),
    CHARGING_PAUSED("Charging Paused"),
    CHARGING_PAUSED_TOO_COLD("Charging Paused Too Cold"),
    CHARGING_PAUSED_TOO_HOT("Charging Paused Too Hot"),
    CHARGING_STOPPED("Charging Stopped"),
    CHARGING_STOPPED_TOO_COLD("Charging Stopped Too Cold"),
    CHARGING_STOPPED_TOO_HOT("Charging Stopped Too Hot"),
    HEARING_AID_SET_UP_REMINDER("Hearing Aid Set Up Reminder"),
    REMOTE_CHECK_DUE("Remote Check Due");

    /**
     * by lazy builds the KeyValue on the first access to keyValue and returns that same instance
     * afterwards. For example, BATTERY_LOW yields one pair of "Alert Cause" and "Battery Low".
     */
    override val keyValue: KeyValue<String> by lazy { KeyValue(key(), value) }

    companion object {
        /**
         * Sits on the companion, so the key can be read without a constant, and every constant's
         * pair shares it.
         */
        fun key(): String = "Alert Cause"
    }
}
