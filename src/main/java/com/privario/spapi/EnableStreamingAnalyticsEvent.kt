package com.privario.spapi

/**
 * Analytics events marking when enabling streaming begins and whether it succeeds or fails.
 */
sealed class EnableStreamingAnalyticsEvent : SpapiClientAnalyticsEvent() {
    object BeginEnableStreaming : EnableStreamingAnalyticsEvent()
    object FinishEnableStreamingSuccess : EnableStreamingAnalyticsEvent()
    object FinishEnableStreamingFailure : EnableStreamingAnalyticsEvent()
}
