/*
 * Defines the contract every tracked event meets: exposing its event name string.
 */
package com.privario.analytics.base

interface AnalyticsEvent {
    val eventName: String
}
