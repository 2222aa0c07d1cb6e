package com.privario.nucleussmart.features.appanalytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.privario.analytics.super_properties.BundleIdProperty
import com.privario.nucleussmart.features.DemoApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Once the terms are accepted the app starts its analytics: the property updaters run and their
 * properties reach the analytics service as super properties of every event.
 */
@RunWith(RobolectricTestRunner::class)
class AppAnalyticsPropertiesTest {

    @Test
    fun appStartRegistersTheAnalyticsSuperProperties() {
        val app = DemoApp.start()
        val mixpanel = MixpanelAPI.getInstance(app, "project-token-placeholder", true)
        var rounds = 0
        while (!mixpanel.superProperties.has(BundleIdProperty.key()) && rounds++ < 20) DemoApp.idle()
        assertEquals(app.packageName, mixpanel.superProperties.getString(BundleIdProperty.key()))
    }
}
