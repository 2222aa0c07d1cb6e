/*
 * Reads the distinct id directly from the wrapped Mixpanel instance on each call.
 */
package com.privario.sabretooth.util.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI

class MixpanelDistinctIdProvider(private val mixpanelAPI: MixpanelAPI) : AnalyticsDistinctIdProvider {
    override fun getDistinctId(): String = mixpanelAPI.distinctId
}
