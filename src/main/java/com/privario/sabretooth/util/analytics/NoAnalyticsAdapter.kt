package com.privario.sabretooth.util.analytics

import com.privario.analytics.base.AnalyticsEvent
import com.privario.analytics.base.AnalyticsProperty

/**
 * An [AnalyticsAdapter] that does nothing.
 */
class NoAnalyticsAdapter : AnalyticsAdapter {

    /**
     * Unlike the other operations, the group ID is still stored, so callers reading it back see
     * what they set.
     */
    private var groupId = ""

    override fun logEvent(event: AnalyticsEvent, vararg properties: AnalyticsProperty<*>?) {
        // No Op: See class docs.
    }

    override fun flush() {
        // No Op: See class docs.
    }

    override suspend fun setAnalyticsGroupId(groupId: String) {
        this.groupId = groupId
    }

    override suspend fun removeAnalyticsGroupId() {
        groupId = ""
    }

    override fun getAnalyticsGroupId(): String = groupId

    override fun update(eventType: AnalyticsPropertyEvent) {
        // No Op: See class docs.
    }
}
