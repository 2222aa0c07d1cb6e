package com.privario.nucleussmart.hearingaid

import com.privario.clientremote.Host
import com.privario.clientremote.texts
import com.privario.nucleussmart.hearingaid.ui.HearingAidOnboardingActivity
import com.privario.nucleussmart.onboarding.hearingaid.R
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Hearing-aid onboarding in demo mode (one simulated processor paired), started as Home's menu starts it:
 * the journey opens on the pairing guide for the hearing aid on the other side.
 */
@RunWith(RobolectricTestRunner::class)
class HearingAidOnboardingTest {

    @Test
    fun journeyOpensOnThePairingGuide() {
        val host = Host()
        host.app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
        val activity = host.start(HearingAidOnboardingActivity.createIntent(host.app, false).setDemoMode(true))

        val texts = texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains(host.app.getString(R.string.hearing_aid_onboarding_guide_title)))
    }
}
