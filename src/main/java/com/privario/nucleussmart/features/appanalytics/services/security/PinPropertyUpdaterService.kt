/*
 * Reports whether the device has a secure lock screen as the PINEnabledProperty user property.
 * Each update reads KeyguardManager again and sends a RegisterUser event through the analytics
 * adapter.
 */
package com.privario.nucleussmart.features.appanalytics.services.security

import android.app.KeyguardManager
import android.content.Context
import com.privario.analytics.user_properties.PINEnabledProperty
import com.privario.nucleussmart.features.appanalytics.domain.ports.AnalyticsPropertyUpdaterPort
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.analytics.AnalyticsPropertyEvent
import javax.inject.Inject

public class PinPropertyUpdaterService @Inject constructor(
    private val context: Context,
    private val analyticsAdapter: AnalyticsAdapter
) : AnalyticsPropertyUpdaterPort {
    private fun isPinEnabled(): Boolean {
        // The cast target is nullable, so if the keyguard service is missing the result is false
        // rather than an exception; isDeviceSecure is true when a PIN, pattern or password lock is
        // set.
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?
        return keyguardManager?.isDeviceSecure ?: false
    }

    override fun update() {
        analyticsAdapter.update(AnalyticsPropertyEvent.RegisterUser(listOf(PINEnabledProperty(isPinEnabled()))))
    }
}
