/*
 * Tests that analytics super properties reach the Mixpanel instance once the app starts in demo
 * mode. Each test polls that instance's super properties between idle rounds of the main looper,
 * because the property updaters deliver their values asynchronously. The second test also connects
 * a demo processor before it checks the firmware-version property keyed by that processor's side.
 */
package com.privario.nucleussmart.features.appanalytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.privario.analytics.super_properties.BundleIdProperty
import com.privario.analytics.super_properties.SoundProcessorFirmwareVersionProperty
import com.privario.clientremote.App
import com.privario.nucleussmart.core.startDemoInitialization
import com.privario.nucleussmart.core.util.toFormattedString
import com.privario.nucleussmart.features.DemoApp
import com.privario.sabretooth.analytics.analyticsSingleSideProperty
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * Once the terms are accepted the app starts its analytics: the property updaters run and their
 * properties reach the analytics service as super properties of every event.
 */
@RunWith(RobolectricTestRunner::class)
class AppAnalyticsPropertiesTest {

    @Test
    fun appStartRegistersTheAnalyticsSuperProperties() {
        val app = DemoApp.start()
        // The read relies on getInstance returning the instance whose super properties the app's
        // updaters wrote.
        val mixpanel = MixpanelAPI.getInstance(app, "project-token-placeholder", true)
        var rounds = 0
        // This runs at most 20 idle calls, since rounds++ < 20 passes for the values 0 through 19.
        // Each call sleeps about 300 ms, so the wait is roughly six seconds before the assertion
        // decides.
        while (!mixpanel.superProperties.has(BundleIdProperty.key()) && rounds++ < 20) DemoApp.idle()
        assertEquals(app.packageName, mixpanel.superProperties.getString(BundleIdProperty.key()))
    }

    /** A synced processor's firmware version is registered as the version the app shows elsewhere. */
    @Test
    fun syncedProcessorRegistersItsFirmwareVersion() {
        val app = DemoApp.start()
        app.startDemoInitialization()
        val processors = App.component(app, true).provideBasicSpapiConnector()
        // The connection runs on an io thread while the test thread blocks. It throws if
        // connecting takes more than 30 seconds.
        Completable.fromAction { processors.connect() }.subscribeOn(Schedulers.io()).timeout(30, TimeUnit.SECONDS).blockingAwait()
        // The test fails here if the connector has no service reference or no usable connector.
        val processor = processors.serviceReference!!.usableConnectors.first()
        // The key depends on the processor's side, so it has to be built from this processor's
        // locus.
        val key = SoundProcessorFirmwareVersionProperty.key(processor.locus.analyticsSingleSideProperty)
        val mixpanel = MixpanelAPI.getInstance(app, "project-token-placeholder", true)
        var rounds = 0
        while (!mixpanel.superProperties.has(key) && rounds++ < 50) DemoApp.idle()
        // The expected value is the firmware version formatted with toFormattedString, the same
        // form the app shows elsewhere.
        assertEquals(processor.firmwareVersion.value!!.toFormattedString(), mixpanel.superProperties.getString(key))
    }
}
