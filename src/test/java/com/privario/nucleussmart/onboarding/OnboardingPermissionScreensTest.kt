/*
 * Starts onboarding permission activities under Robolectric through the shared Host helper and
 * reads the texts each window shows. The terms are accepted first, then each screen is started
 * with the intent builders the app uses. A second test opens the location step through
 * AppNavigation with location permissions already granted, taps continue, and checks which
 * activity is started next.
 */
package com.privario.nucleussmart.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.privario.clientremote.util.AppNavigation
import com.privario.nucleussmart.onboarding.manager.OnboardingScreen
import com.privario.nucleussmart.welcome.ui.activity.WelcomeActivity
import com.privario.clientremote.Host
import com.privario.clientremote.texts
import com.privario.nucleussmart.onboarding.ui.activity.NearbyPermissionActivity
import com.privario.nucleussmart.onboarding.ui.activity.OnboardingLocationPermissionActivity
import com.privario.nucleussmart.onboarding.ui.activity.OnboardingPermissionsActivity
import com.privario.nucleussmart.onboarding.util.setOnboarding
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import org.junit.Assert.assertEquals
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

    /**
     * JUnit makes a new instance for each test method, so each test gets its own Host and its own
     * record of started activities.
     */
    private val host = Host()
    private val app = host.app

    /**
     * Starts the activity for the intent and collects every text in its window's view tree.
     */
    private fun shown(intent: Intent): List<String> = texts(host.start(intent).window.decorView)

    @Test
    fun eachScreenAsksForItsPermission() {
        // Acceptance must complete and the looper must be idled before any screen starts, so the
        // accepted state is already in place.
        app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()

        val notifications = shown(
            OnboardingPermissionsActivity.createIntent(app, OnboardingPermissionsActivity.OnboardingPermission.POST_NOTIFICATIONS)
                .setOnboarding(true).setDemoMode(true)
        )
        val location = shown(OnboardingLocationPermissionActivity.createIntent(app, false).setOnboarding(true).setDemoMode(true))
        // Unlike the other two screens, the nearby screen's intent is built without setOnboarding.
        val nearby = shown(NearbyPermissionActivity.getIntent(app, true).setDemoMode(true))

        // The collected texts are used as the failure message, so a failing check shows what the
        // screen actually displayed.
        assertTrue(notifications.toString(), notifications.contains(app.getString(R.string.onboarding_permission_notifications_title)))
        assertTrue(location.toString(), location.contains(app.getString(R.string.onboarding_fmp_allow_location_access_title)))
        assertTrue(nearby.toString(), nearby.contains(app.getString(R.string.pairing_preparation_nearby_device_permission_title)))
    }

    @Test
    fun theOnboardingsLocationStepGoesOnToTheNextStep() {
        app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
        // openOnboardingScreen is a member extension of AppNavigation, so it is called inside
        // with(AppNavigation) on a bare activity. The intent it starts is then taken by
        // nextStarted below.
        with(AppNavigation) { Robolectric.buildActivity(Activity::class.java).setup().get().openOnboardingScreen(OnboardingScreen.FMP_CONSENT) }
        // All three location permissions are granted before the location screen starts.
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
        // The !! fails the test if openOnboardingScreen started nothing.
        val location = host.start(host.nextStarted()!!)

        host.click(location, location.getString(R.string.onboarding_fmp_geolocation_continue))

        // Without a signed-in user the next step is the welcome tour.
        assertEquals(WelcomeActivity::class.java.name, host.nextStarted()!!.component!!.className)
    }
}
