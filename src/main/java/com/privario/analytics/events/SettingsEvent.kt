/*
 * Names the analytics events for the settings area. Each constant carries the exact string it
 * reports as eventName. Every string starts with "Settings: ", which keeps these names apart from
 * the "Sound Check: ", "System: " and "Welcome: " groups.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

/**
 * The reported value is the string passed to the constant, not the constant's own name. Renaming a
 * constant leaves eventName unchanged, while editing a string changes it. Declaration order only
 * sets ordinal() and the order of entries.
 */
internal enum class SettingsEvent(override val eventName: String) : AnalyticsEvent {
    UNPAIR_HEARING_DEVICES("Settings: Unpair Hearing Devices"),
    /**
     * SYSTEM_SOUNDS_PRESSED and SYSTEM_SOUNDS_CHANGED differ only in suffix, so they report two
     * separate names: "Settings: System Sounds Pressed" and "Settings: System Sounds Changed".
     */
    SYSTEM_SOUNDS_PRESSED("Settings: System Sounds Pressed"),
    SYSTEM_SOUNDS_CHANGED("Settings: System Sounds Changed"),
    AUDIO_STREAMING_STATE_PRESSED("Settings: Audio Streaming State Pressed"),
    AUDIO_STREAMING_STATE_CHANGED("Settings: Audio Streaming State Changed"),
    AUDIO_STREAMING_SCREEN("Settings: Audio Streaming Screen"),
    TERMS_OF_USE_SCREEN("Settings: Terms Of Use Screen"),
    SETTINGS_SCREEN("Settings: Settings Screen"),
    REGULATORY_SCREEN("Settings: Regulatory Screen"),
    PRIVACY_POLICY_SCREEN("Settings: Privacy Policy Screen"),
    NOTIFICATIONS_SCREEN("Settings: Notifications Screen"),
    MANAGE_PRIVACY_SETTINGS_SCREEN("Settings: Manage Privacy Settings Screen"),
    LOG_OUT_SCREEN("Settings: Log Out Screen"),
    HEARING_DEVICE_SETTINGS_SCREEN("Settings: Hearing Device Settings Screen"),
    FIRMWARE_UPDATE_SCREEN("Settings: Firmware Update Screen"),
    DIAGNOSTICS_SCREEN("Settings: Diagnostics Screen"),
    BILATERAL_CONTROL_SCREEN("Settings: Bilateral Control Screen"),
    ATTRIBUTIONS_SCREEN("Settings: Attributions Screen"),
    ACCOUNT_DETAILS_SCREEN("Settings: Account Details Screen"),
    ACCOUNT_DELETION_SCREEN("Settings: Account Deletion Screen"),
    ABOUT_SCREEN("Settings: About Screen"),
    PROCESSOR_TAP_CONTROL_CHANGED("Settings: Processor Tap Control Changed"),
    PROCESSOR_LIGHTS_CHANGED("Settings: Processor Lights Changed"),
    SEPARATE_BILATERAL_CONTROL("Settings: Separate Bilateral Control"),
    PROCESSOR_BEEPS_CHANGED("Settings: Processor Beeps Changed"),
    DATA_SYNC_SETTINGS_CHANGED("Settings: Data Sync Settings Changed"),
    NOTIFICATION_SETTINGS_CHANGED("Settings: Notification Settings Changed"),
    PROCESSOR_BUTTON_LOCK_CHANGED("Settings: Processor Button Lock Changed"),
    DIAGNOSTICS_SUBMISSION("Settings: Diagnostics Submission"),
    ACCOUNT_DELETION_REQUEST("Settings: Account Deletion Request")
}
