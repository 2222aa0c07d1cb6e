/*
 * Registers the app's package name as a super analytics property when update is called, by
 * wrapping it in a BundleIdProperty inside a RegisterSuper event and handing that event to the
 * property manager.
 */
package com.privario.nucleussmart.features.appanalytics.services.bundleid

import android.content.Context
import com.privario.analytics.super_properties.BundleIdProperty
import com.privario.nucleussmart.features.appanalytics.domain.ports.AnalyticsPropertyUpdaterPort
import com.privario.sabretooth.util.analytics.AnalyticsPropertyEvent
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager
import javax.inject.Inject

public class BundleIdPropertyUpdaterService @Inject constructor(
    private val context: Context,
    private val propertyManager: AnalyticsPropertyManager
) : AnalyticsPropertyUpdaterPort {
    /**
     * Reads context.packageName on each call, so the value sent always matches the running app's
     * package.
     */
    override fun update() {
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterSuper(
                listOf(
                    BundleIdProperty(
                        context.packageName
                    )
                )
            )
        )
    }
}
