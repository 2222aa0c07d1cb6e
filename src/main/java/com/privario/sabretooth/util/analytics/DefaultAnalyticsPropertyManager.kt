/*
 * Keeps its listeners in a read-only list that add and remove replace with a new copy, and notify
 * walks that list in the order the listeners were added.
 */
package com.privario.sabretooth.util.analytics

class DefaultAnalyticsPropertyManager : AnalyticsPropertyManager {

    /**
     * The same listener can be added twice, and remove drops only its first matching entry.
     */
    private var listeners: List<AnalyticsPropertyListener> = emptyList()

    override fun add(listener: AnalyticsPropertyListener) {
        listeners += listener
    }

    override fun notify(eventType: AnalyticsPropertyEvent) {
        listeners.forEach { it.update(eventType) }
    }

    override fun remove(listener: AnalyticsPropertyListener) {
        listeners -= listener
    }
}
