package com.privario.nucleussmart.streamingsetup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privario.clientremote.App
import com.privario.nucleussmart.onboarding.R
import com.privario.nucleussmart.onboarding.ScreenTexts
import com.privario.nucleussmart.streamingsetup.ui.activity.AshaSetupActivity
import com.privario.nucleussmart.streamingsetup.ui.activity.AshaSetupActivity.Companion.startAshaSetup
import com.privario.nucleussmart.streamingsetup.ui.activity.SetupCompletedActivity
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingFragment
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Audio-streaming setup and the end of onboarding, in demo mode, started the way the app starts them.
 */
@RunWith(RobolectricTestRunner::class)
class StreamingSetupTest {

    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun acceptTerms() {
        app.getTermsOfAcceptance().accept().blockingAwait()
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** From the settings (not onboarding) the setup opens on its streaming introduction. */
    @Test
    fun settingsStartTheStreamingIntroduction() {
        app.startAshaSetup(Intent().setDemoMode(true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), false, null)
        val activity = start(AshaSetupActivity::class.java, shadowOf(app).nextStartedActivity)

        val fragment = activity.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(fragment.toString(), fragment is AudioStreamingFragment)
        assertTrue(ScreenTexts.of(activity).contains(app.getString(R.string.onboarding_audio_streaming_title)))
    }

    /** At the end of onboarding (nothing left to set up) the user sees that setup is complete. */
    @Test
    fun onboardingEndsOnSetupCompleted() {
        app.startAshaSetup(Intent().setDemoMode(true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), true, null)
        start(AshaSetupActivity::class.java, shadowOf(app).nextStartedActivity)
        val completed = start(SetupCompletedActivity::class.java, shadowOf(app).nextStartedActivity)

        assertTrue(ScreenTexts.of(completed).contains(app.getString(R.string.setup_completed_title)))
    }
}
