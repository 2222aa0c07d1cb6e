package com.privario.nucleussmart.streamingsetup

import android.content.Intent
import com.privario.clientremote.Host
import com.privario.clientremote.texts
import com.privario.nucleussmart.controls.ui.activity.HomeActivity
import com.privario.nucleussmart.onboarding.R
import com.privario.nucleussmart.streamingsetup.ui.activity.AshaSetupActivity
import com.privario.nucleussmart.streamingsetup.ui.activity.AshaSetupActivity.Companion.startAshaSetup
import com.privario.nucleussmart.streamingsetup.ui.fragment.AudioStreamingFragment
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Audio-streaming setup and the end of onboarding, in demo mode, started the way the app starts them.
 */
@RunWith(RobolectricTestRunner::class)
class StreamingSetupTest {

    private val host = Host()
    private val app = host.app

    @Before
    fun acceptTerms() {
        app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
    }

    private fun startAshaSetup(isOnboarding: Boolean) =
        app.startAshaSetup(Intent().setDemoMode(true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), isOnboarding, null)

    /** From the settings (not onboarding) the setup opens on its streaming introduction. */
    @Test
    fun settingsStartTheStreamingIntroduction() {
        startAshaSetup(false)
        val activity = host.start(host.nextStarted()!!) as AshaSetupActivity

        val fragment = activity.supportFragmentManager.fragments.single { it.isVisible }
        assertTrue(fragment.toString(), fragment is AudioStreamingFragment)
        assertTrue(texts(activity.window.decorView).contains(app.getString(R.string.onboarding_audio_streaming_title)))
    }

    /** At the end of onboarding (nothing left to set up) the user sees that setup is complete, then Home. */
    @Test
    fun onboardingEndsOnSetupCompletedThenHome() {
        startAshaSetup(true)
        host.start(host.nextStarted()!!)
        val completed = host.start(host.nextStarted()!!)

        assertTrue(texts(completed.window.decorView).contains(app.getString(R.string.setup_completed_title)))
        host.click(completed, app.getString(R.string.hearing_aid_onboarding_finish_continue))
        assertEquals(HomeActivity::class.java.name, host.nextStarted()?.component?.className)
    }
}
