/*
 * Supplies a string identifier that distinguishes the current analytics user.
 */
package com.privario.sabretooth.util.analytics

interface AnalyticsDistinctIdProvider {
    fun getDistinctId(): String
}
