package com.privario.nucleussmart.pairing

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privario.clientremote.App
import com.privario.nucleussmart.onboarding.ScreenTexts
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Pairing a processor in demo mode, as the resolver's PAIRING step starts it: preparation, then (once the
 * permissions are in place) the form-factor selection, and its guide.
 */
@RunWith(RobolectricTestRunner::class)
class PairingJourneyTest {

    @Test
    fun preparationLeadsThroughSelectionAndGuideToTheScan() {
        val app = ApplicationProvider.getApplicationContext<App>()
        app.getTermsOfAcceptance().accept().blockingAwait()
        val activity = Robolectric.buildActivity(
            PairingActivity::class.java,
            PairingActivity.createIntent(app).setOnboarding(true).setDemoMode(true)
        ).setup().get()
        fun idle() = shadowOf(Looper.getMainLooper()).idle()
        idle()

        assertTrue(activity.currentFragment is PairingPreparationFragment)
        assertTrue(ScreenTexts.of(activity).contains(app.getString(R.string.pairing_preparation_do_you_have_devices_ready)))

        val shown = mutableListOf<Class<*>>()
        listOf(
            { activity.onPermissionsGranted() },
            { activity.onProcessorTypeSelected(SoundProcessor.FormFactor.BTE) },
        ).forEach { step ->
            step()
            idle()
            shown += activity.currentFragment!!.javaClass
        }

        assertEquals(
            listOf(PairingSelectionFragment::class.java, PairingGuideFragment::class.java),
            shown
        )
    }
}
