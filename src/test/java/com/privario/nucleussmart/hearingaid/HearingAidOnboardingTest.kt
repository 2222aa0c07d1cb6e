package com.privario.nucleussmart.hearingaid

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
 * the journey opens on the pairing guide for the hearing aid on the other side, whose steps lead to the scan.
 */
@RunWith(RobolectricTestRunner::class)
class HearingAidOnboardingTest {

    private val host = Host()

    private fun start() = host.let {
        it.app.getTermsOfAcceptance().accept().blockingAwait()
        it.idle()
        it.start(HearingAidOnboardingActivity.createIntent(it.app, false).setDemoMode(true))
    }

    @Test
    fun journeyOpensOnThePairingGuide() {
        val activity = start()

        val texts = texts(activity.window.decorView)
        assertTrue(texts.toString(), texts.contains(host.app.getString(R.string.hearing_aid_onboarding_guide_title)))
    }

    @Test
    fun theGuideLeadsToTheScanWhichFindsTheDemoHearingAidsAndConnectsOne() {
        val activity = start()
        listOf(R.string.hearing_aid_onboarding_guide_type_rechargeable_bte, R.string.hearing_aid_onboarding_prepare_continue,
            R.string.hearing_aid_onboarding_prepare_continue).forEach { host.click(activity, host.app.getString(it)) }
        repeat(5) { host.idle() }
        // The host's screen is small: scrolled as a user does, to Bob's row (after the hint and Alice's).
        activity.findViewById<RecyclerView>(R.id.recycler).scrollToPosition(2)
        host.idle()

        val scan = texts(activity.window.decorView)
        assertTrue(scan.toString(), scan.containsAll(listOf("Bob's Hearing Aid", host.app.getString(R.string.common_try_again),
            host.app.getString(R.string.ob_button_skip))))

        val row = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Bob's Hearing Aid", View.FIND_VIEWS_WITH_TEXT) }
        generateSequence(row.single()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        repeat(5) { host.idle() }
        assertTrue(texts(activity.window.decorView).contains(host.app.getString(R.string.hearing_aid_onboarding_finish_title)))
    }
}
