package com.privario.spapi.transport.ble

import com.privario.spapi.AshaCompatibilityAnalyticsEvent

/**
 * A class that can update the [BleSpapiManager.hearingAidProfileAvailable] variable.
 * When the profile is available it also emits [AshaCompatibilityAnalyticsEvent.IsCompatible]
 * to [BleSpapiManager.ashaCompatibilitySubject].
 */
internal class HearingAidProfileUpdater(
    private val manager: BleSpapiManager
) {
    suspend operator fun invoke(available: Boolean) {
        manager.hearingAidProfileAvailable = available
        // False still clears the flag but emits nothing; every true call emits IsCompatible again,
        // repeats included.
        if (available) {
            manager.ashaCompatibilitySubject.onNext(AshaCompatibilityAnalyticsEvent.IsCompatible)
        }
    }
}
