/*
 * Broadcasts property change events to a set of registered listeners.
 */
package com.privario.sabretooth.util.analytics

interface AnalyticsPropertyManager {
    fun notify(eventType: AnalyticsPropertyEvent)
    fun add(listener: AnalyticsPropertyListener)
    fun remove(listener: AnalyticsPropertyListener)
}
