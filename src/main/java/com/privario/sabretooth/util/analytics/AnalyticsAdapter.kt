/*
 * Defines the contract that each analytics back end implements: event logging, flushing, a
 * suspendable group id, and the property updates it inherits from the listener interface.
 */
package com.privario.sabretooth.util.analytics

import com.privario.analytics.base.AnalyticsEvent
import com.privario.analytics.base.AnalyticsProperty

interface AnalyticsAdapter : AnalyticsPropertyListener {

    /**
     * Logs the provided [event] along with the supplied [properties].
     */
    fun logEvent(event: AnalyticsEvent, vararg properties: AnalyticsProperty<*>?)

    fun flush()

    suspend fun setAnalyticsGroupId(groupId: String)

    suspend fun removeAnalyticsGroupId()

    fun getAnalyticsGroupId(): String
}
