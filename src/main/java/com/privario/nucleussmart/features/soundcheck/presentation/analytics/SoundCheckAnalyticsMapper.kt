/*
 * Turns Sound Check presentation values into analytics events and properties for
 * SoundCheckAnalyticsLogger. A single StopReason is mapped twice, once to pick the event and once
 * to pick its property, and the two mappings must agree on which reasons count as interference.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.analytics

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.events.SoundCheckEvent
import com.privario.analytics.properties.SoundCheckInterferenceReasonProperty
import com.privario.analytics.properties.SoundCheckIntroTypeProperty
import com.privario.analytics.properties.SoundCheckRecordingStopReasonProperty
import com.privario.nucleussmart.features.soundcheck.presentation.screen.SoundCheck.StopReason

internal object SoundCheckAnalyticsMapper {

    /**
     * A true flag means the intro was shown with its get-started step, and this maps to
     * FIRST_TIME. Any other visit maps to INFO_BUTTON.
     */
    fun mapToIntroTypeProperty(getStartedShown: Boolean): SoundCheckIntroTypeProperty = when {
        getStartedShown -> {
            SoundCheckIntroTypeProperty.FIRST_TIME
        }
        else -> {
            SoundCheckIntroTypeProperty.INFO_BUTTON
        }
    }

    /**
     * The two interference reasons map to INTERFERENCE and the other three map to RECORDING_STOP.
     * Neither when has an else branch, so every new StopReason must be added here and in
     * mapToStopOrInterferenceProperty.
     */
    fun mapToStopOrInterferenceEvent(reason: StopReason): SoundCheckEvent = when (reason) {
        StopReason.INTERFERENCE_BLOCK,
        StopReason.INTERFERENCE_OVER_TIME -> {
            SoundCheckEvent.INTERFERENCE
        }
        StopReason.USER_TRIGGERED_STOP,
        StopReason.APP_BACKGROUND,
        StopReason.SOUND_PROCESSOR_TRIGGERED -> {
            SoundCheckEvent.RECORDING_STOP
        }
    }

    /**
     * The unchecked casts widen two different property types to AnalyticsProperty<Any> so that one
     * expression can return either of them.
     */
    fun mapToStopOrInterferenceProperty(reason: StopReason): AnalyticsProperty<Any> = when (reason) {
        StopReason.USER_TRIGGERED_STOP -> SoundCheckRecordingStopReasonProperty.USER_TRIGGERED as AnalyticsProperty<Any>
        StopReason.APP_BACKGROUND -> SoundCheckRecordingStopReasonProperty.APP_BACKGROUNDED as AnalyticsProperty<Any>
        StopReason.SOUND_PROCESSOR_TRIGGERED -> SoundCheckRecordingStopReasonProperty.SP_TRIGGERED as AnalyticsProperty<Any>
        StopReason.INTERFERENCE_BLOCK -> SoundCheckInterferenceReasonProperty.PACKETS_DROPPED as AnalyticsProperty<Any>
        StopReason.INTERFERENCE_OVER_TIME -> SoundCheckInterferenceReasonProperty.OVERALL_PACKET_RATE_DROP as AnalyticsProperty<Any>
    }
}
