/*
 * A closed set of property changes sent to listeners: the register variants carry full properties,
 * while the unregister variants carry only string names.
 */
package com.privario.sabretooth.util.analytics

import com.privario.analytics.base.AnalyticsProperty

sealed class AnalyticsPropertyEvent {
    class RegisterSuper(val properties: List<AnalyticsProperty<Any>>) : AnalyticsPropertyEvent()
    class UnregisterSuper(val properties: List<String>) : AnalyticsPropertyEvent()
    class RegisterUser(val properties: List<AnalyticsProperty<Any>>) : AnalyticsPropertyEvent()
    class UnregisterUser(val properties: List<String>) : AnalyticsPropertyEvent()
}
