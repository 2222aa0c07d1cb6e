/*
 * Passes each adapter call on to every wrapped adapter in constructor order, and keeps its own
 * copy of the group id instead of asking the wrapped adapters for theirs.
 */
package com.privario.sabretooth.util.analytics

import com.privario.analytics.base.AnalyticsEvent
import com.privario.analytics.base.AnalyticsProperty

/**
 * Compose multiple [AnalyticsAdapter] instances to act together as one.
 *
 * @param adapters the adapters to use.
 */
class CompositeAnalyticsAdapter(vararg adapters: AnalyticsAdapter) : AnalyticsAdapter {

    private val adapters = adapters
    /**
     * An empty string means no group is set, and it is the starting value.
     */
    private var groupId = ""

    override fun flush() {
        adapters.forEach { it.flush() }
    }

    override fun getAnalyticsGroupId(): String = groupId

    override fun logEvent(event: AnalyticsEvent, vararg properties: AnalyticsProperty<*>?) {
        adapters.forEach { it.logEvent(event, *properties) }
    }

    override suspend fun removeAnalyticsGroupId() {
        adapters.forEach { it.removeAnalyticsGroupId() }
        // Cleared only after every wrapped adapter's suspending call returns, so an exception from
        // any one of them leaves the previous id here.
        groupId = ""
    }

    override suspend fun setAnalyticsGroupId(groupId: String) {
        val group = groupId
        adapters.forEach { it.setAnalyticsGroupId(group) }
        // Stored only after every adapter has accepted the id.
        this.groupId = group
    }

    override fun update(eventType: AnalyticsPropertyEvent) {
        adapters.forEach { it.update(eventType) }
    }
}
