/*
 * Names two issue events, each under the "Issue:" prefix with its own name string.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

enum class IssueEvent(override val eventName: String) : AnalyticsEvent {

    FAILED_TO_LOAD_ATLAS_LOGIN("Issue: Failed To Load Atlas Login"),
    STALE_DIFFIE_HELMAN_KEY("Issue: Stale Diffie Helman Key")

}
