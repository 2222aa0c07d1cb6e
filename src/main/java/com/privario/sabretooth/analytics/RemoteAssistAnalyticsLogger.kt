package com.privario.sabretooth.analytics

import com.privario.analytics.remote_care_events.RemoteAssistEvent
import com.privario.analytics.remote_care_properties.RemoteAssistEnteredFromProperty
import com.privario.sabretooth.util.analytics.AnalyticsAdapter

/**
 * Remote Assist Analytics Logger
 *
 * Wraps [adapter] and provides methods for logging analytics events.
 * In addition to the default analytics event logging, this class provides a [RemoteAssistEnteredFromProperty]
 * event property for differentiating the entry point of a Remote Assist session.
 */
class RemoteAssistAnalyticsLogger(val adapter: AnalyticsAdapter) {

    /**
     * Logs when the user navigates to the Remote Assist screen by clicking the Remote Assist menu item
     */
    fun logRemoteAssistOpenedFromMenu() {
        // Both entry points log the same ENTERED event; only the entered-from property tells a
        // menu entry from a notification entry.
        adapter.logEvent(RemoteAssistEvent.ENTERED, RemoteAssistEnteredFromProperty.NSA_MENU)
    }

    /**
     * Logs when user navigates to the Remote Assist screen by clicking on the push notification
     */
    fun logRemoteAssistOpenedFromNotification() {
        adapter.logEvent(RemoteAssistEvent.ENTERED, RemoteAssistEnteredFromProperty.NOTIFICATION)
    }

    /**
     * Logs that the Sound Processor was restarted by a Remote Assist session.
     */
    fun logSoundProcessorRestartedEvent() {
        // Unlike the entry events, this one carries no entered-from property.
        adapter.logEvent(RemoteAssistEvent.SOUND_PROCESSOR_RESTARTED)
    }
}
