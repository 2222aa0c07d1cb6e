package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.InMemoryHaDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * GnHaManager over the stand-in of the native SDK, which has no hearing aid in reach.
 */
@RunWith(RobolectricTestRunner::class)
class GnHaManagerTest {

    private val manager = GnHaManager(InMemoryHaDao(), stateSnapshotThrottleInMilliseconds = 0)

    @After
    fun close() = manager.close()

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
}
