package com.privario.nucleussmart.pairing

import com.privario.clientremote.Host
import com.privario.clientremote.texts
import com.privario.nucleussmart.onboarding.util.setOnboarding
import com.privario.nucleussmart.pairing.ui.activity.PairingActivity
import com.privario.nucleussmart.pairing.ui.fragment.PairingGuideFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingPreparationFragment
import com.privario.nucleussmart.pairing.ui.fragment.PairingSelectionFragment
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.service.base.util.getTermsOfAcceptance
import com.privario.spapi.model.SoundProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Pairing a processor in demo mode, as the resolver's PAIRING step starts it: preparation, then (once the
 * permissions are in place) the form-factor selection and its guide.
 */
@RunWith(RobolectricTestRunner::class)
class PairingJourneyTest {

    @Test
    fun preparationLeadsThroughSelectionToTheGuide() {
        val host = Host()
        host.app.getTermsOfAcceptance().accept().blockingAwait()
        host.idle()
        val activity = host.start(PairingActivity.createIntent(host.app).setOnboarding(true).setDemoMode(true)) as PairingActivity

        assertTrue(activity.currentFragment is PairingPreparationFragment)
        assertTrue(texts(activity.window.decorView).contains(host.app.getString(R.string.pairing_preparation_do_you_have_devices_ready)))

        val shown = listOf(
            { activity.onPermissionsGranted() },
            { activity.onProcessorTypeSelected(SoundProcessor.FormFactor.BTE) },
        ).map { step ->
            step()
            host.idle()
            activity.currentFragment!!.javaClass
        }

        assertEquals(listOf(PairingSelectionFragment::class.java, PairingGuideFragment::class.java), shown)
    }
}
