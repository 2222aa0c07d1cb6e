package com.privario.spapi

/**
 * Base of the analytics events a SPAPI client or manager publishes; the app decides which of them
 * to log and how.
 */
abstract class SpapiClientAnalyticsEvent {
    override fun toString(): String = javaClass.simpleName
}
