/*
 * Enumerates permission flow events: screen views for the setup failure pages, system sounds,
 * device preparation, audio streaming, nearby device access, notifications, data sync and its
 * consent, and location access. All entries share the "Permissions:" prefix.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class PermissionsEvent(override val eventName: String) : AnalyticsEvent {

    UNABLE_TO_SETUP_DEVICES_TRY_AGAIN_SCREEN("Permissions: Unable To Setup Devices Try Again Screen"),
    UNABLE_TO_SETUP_DEVICES_GO_TO_SETTINGS_SCREEN("Permissions: Unable To Setup Devices Go To Settings Screen"),
    SYSTEM_SOUNDS_SCREEN("Permissions: System Sounds Screen"),
    PREPARING_YOUR_DEVICES_SCREEN("Permissions: Preparing Your Devices Screen"),
    PLEASE_WAIT_WHILE_WE_SET_UP_AUDIO_STREAMING_SCREEN("Permissions: Please Wait While We Set Up Audio Streaming Screen"),
    AUDIO_STREAMING_SCREEN("Permissions: Audio Streaming Screen"),
    ALLOW_ACCESS_TO_NEARBY_DEVICES_SCREEN("Permissions: Allow Access To Nearby Devices Screen"),
    ENABLE_NOTIFICATIONS_SCREEN("Permissions: Enable Notifications Screen"),
    ENABLE_DATA_SYNC_SCREEN("Permissions: Enable Data Sync Screen"),
    DATA_SYNC_CONSENT_SCREEN("Permissions: Data Sync Consent Screen"),
    ALLOW_LOCATION_ACCESS_SCREEN("Permissions: Allow Location Access Screen"),
    /**
     * The only entry here without the Screen suffix, naming a permission change rather than a
     * screen view.
     */
    PERMISSION_CHANGED("Permissions: Permission Changed")

}
