/*
 * Always returns an empty string as the distinct id.
 */
package com.privario.sabretooth.util.analytics

class NoDistinctIdProvider : AnalyticsDistinctIdProvider {
    override fun getDistinctId(): String = ""
}
