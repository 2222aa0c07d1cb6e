/*
 * Runs GnHaManager with the in-memory DAO and watches its state stream for the scan and pairing
 * states it reports. awaitState filters apiStateObservable for one state and blocks for the first
 * match, failing after five seconds. The melody test builds a GnHaHearingAid by hand on mocked
 * APILayer, Hearing and Instrument objects, so the call that reaches the left instrument can be
 * verified.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.HaMelody
import com.privario.lego.haapi.HaSide
import com.privario.lego.haapi.HaTrustedBondState
import com.privario.lego.haapi.InMemoryHaDao
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.`when`
import org.mockito.Mockito.mock
import org.mockito.Mockito.verify
import org.robolectric.RobolectricTestRunner
import welledex.sdk.APILayer
import welledex.sdk.Hearing
import welledex.sdk.Instrument
import welledex.sdk.Melody
import welledex.sdk.State
import java.util.concurrent.TimeUnit

/**
 * GnHaManager over the stand-in of the native SDK, which has no hearing aid in reach.
 */
@RunWith(RobolectricTestRunner::class)
class GnHaManagerTest {

    /**
     * A throttle of zero keeps state snapshots from being held back, so awaitState sees each
     * transition promptly.
     */
    private val manager = GnHaManager(InMemoryHaDao(), stateSnapshotThrottleInMilliseconds = 0)

    @After
    fun close() = manager.close()

    /**
     * Earlier states are skipped; if the state never comes, timeout makes blockingFirst throw and
     * the test fails.
     */
    private fun awaitState(state: HaApiState.State): HaApiState =
        manager.apiStateObservable
            .filter { it.state == state }
            .timeout(5, TimeUnit.SECONDS)
            .blockingFirst()

    @Test
    fun startsScansAndReportsUnreachableHearingAids() {
        manager.startScan().blockingAwait()
        awaitState(HaApiState.State.Scanning)

        manager.stopScan().blockingAwait()
        // Pairs only a left id; with no hearing aid in reach the manager ends in
        // FailedHIsDisconnected, and the scanned systems stay empty.
        manager.pairDevices("left-id", null).blockingAwait()
        awaitState(HaApiState.State.FailedHIsDisconnected)
        assertEquals(emptyList<Any>(), manager.scannedSystemsObservable.blockingFirst().scannedSystems)
    }

    @Test
    fun stoppingAScanReportsIdle() {
        manager.startScan().blockingAwait()
        awaitState(HaApiState.State.Scanning)

        manager.stopScan().blockingAwait()
        awaitState(HaApiState.State.Idle)
    }

    @Test
    fun playsTheRequestedMelodyOnTheConnectedHearingAid() {
        val instrument = mock(Instrument::class.java)
        `when`(instrument.state).thenReturn(State.Connected)
        val hearing = mock(Hearing::class.java)
        `when`(hearing.left).thenReturn(instrument)
        val api = mock(APILayer::class.java)
        `when`(api.hearing).thenReturn(hearing)
        // The trampoline scheduler runs the work in the calling thread, so blockingAwait returns
        // only after the instrument was called. Only the side and the mocked API matter here; the
        // other arguments are null or empty.
        val hearingAid = GnHaHearingAid(
            Schedulers.trampoline(), api, HaSide.Left, null, null, null, null, null, null,
            HaTrustedBondState.None, mutableMapOf(), mutableMapOf()
        )

        hearingAid.playMelody(HaMelody.PowerDown).blockingAwait()

        // HaMelody.PowerDown must arrive as the SDK's Melody.PowerDown on the left instrument,
        // which reports Connected.
        verify(instrument).playMelody(Melody.PowerDown)
    }
}
