package com.privario.nucleussmart.hearingaid

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privario.clientremote.App
import com.privario.nucleussmart.hearingaid.ui.HearingAidOnboardingActivity
import com.privario.nucleussmart.onboarding.ScreenTexts
import com.privario.nucleussmart.onboarding.hearingaid.R
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Hearing-aid onboarding in demo mode (one simulated processor paired), started as Home's menu starts it:
 * the journey opens on the pairing guide for the hearing aid on the other side.
 */
@RunWith(RobolectricTestRunner::class)
class HearingAidOnboardingTest {

    @Test
    fun journeyOpensOnThePairingGuide() {
        val app = ApplicationProvider.getApplicationContext<App>()
        app.getTermsOfAcceptance().accept().blockingAwait()
        val activity = Robolectric.buildActivity(
            HearingAidOnboardingActivity::class.java,
            HearingAidOnboardingActivity.createIntent(app, false).setDemoMode(true)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val texts = ScreenTexts.of(activity)
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.hearing_aid_onboarding_guide_title)))
    }
}
