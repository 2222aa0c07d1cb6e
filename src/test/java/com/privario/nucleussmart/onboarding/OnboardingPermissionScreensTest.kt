package com.privario.nucleussmart.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privario.clientremote.App
import com.privario.nucleussmart.onboarding.ui.activity.NearbyPermissionActivity
import com.privario.nucleussmart.onboarding.ui.activity.OnboardingLocationPermissionActivity
import com.privario.nucleussmart.onboarding.ui.activity.OnboardingPermissionsActivity
import com.privario.nucleussmart.onboarding.util.setOnboarding
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The notification, location and nearby-devices permission screens, started as the resolver and the
 * pairing preparation start them, each ask for their permission.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingPermissionScreensTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    private fun show(intent: Intent): List<String> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return ScreenTexts.of(activity)
    }

    @Test
    fun eachScreenAsksForItsPermission() {
        app.getTermsOfAcceptance().accept().blockingAwait()
        shadowOf(Looper.getMainLooper()).idle()

        val notifications = show(
            OnboardingPermissionsActivity.createIntent(app, OnboardingPermissionsActivity.OnboardingPermission.POST_NOTIFICATIONS)
                .setOnboarding(true).setDemoMode(true)
        )
        val location = show(OnboardingLocationPermissionActivity.createIntent(app, false).setOnboarding(true).setDemoMode(true))
        val nearby = show(NearbyPermissionActivity.getIntent(app, true).setDemoMode(true))

        assertTrue(notifications.toString(), notifications.contains(app.getString(R.string.onboarding_permission_notifications_title)))
        assertTrue(location.toString(), location.contains(app.getString(R.string.onboarding_fmp_allow_location_access_title)))
        assertTrue(nearby.toString(), nearby.contains(app.getString(R.string.pairing_preparation_nearby_device_permission_title)))
    }
}
