/*
 * Receives the property change events that an analytics property manager broadcasts.
 */
package com.privario.sabretooth.util.analytics

interface AnalyticsPropertyListener {
    fun update(eventType: AnalyticsPropertyEvent)
}
