package com.privario.sabretooth.service.baidu.termsofacceptance

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.privario.sabretooth.service.base.termsofacceptance.TermsOfAcceptanceStateManager.State
import com.privario.sabretooth.service.base.termsofacceptance.isAccepted
import com.privario.sabretooth.service.base.termsofacceptance.isInitialized
import com.privario.sabretooth.service.baidu.termsofacceptance.ui.TermsOfAcceptanceActivity
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The terms-of-acceptance gate: closed on a fresh install, open once accepted (and still open for
 * the next start of the app), fully open once the app has initialised.
 */
@RunWith(RobolectricTestRunner::class)
class BaiduTermsOfAcceptanceTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun gate() = BaiduTermsOfAcceptance(context, SPLASH, emptyList<Class<out Activity>>())

    @Test
    fun gateIsClosedUntilAcceptedThenOpenAcrossStarts() {
        val gate = gate()
        val states = gate.stateObservable.test()

        assertEquals(State.HAS_NOT_BEEN_ACCEPTED, gate.state)
        assertFalse(gate.state.isAccepted)
        assertEquals(TermsOfAcceptanceActivity::class.java.name, gate.termsOfAcceptanceActivityName)

        gate.accept().blockingAwait()

        assertTrue(gate.state.isAccepted)
        assertFalse(gate.state.isInitialized)
        states.assertValues(State.HAS_NOT_BEEN_ACCEPTED, State.ACCEPTED)

        // The acceptance is kept: the next start of the app finds the gate open.
        assertEquals(State.ACCEPTED, gate().state)

        gate.initialised()
        assertTrue(gate.state.isInitialized)
        assertEquals(SPLASH, gate.splashActivityName)
    }

    private companion object {
        private const val SPLASH = "com.example.Splash"
    }
}
