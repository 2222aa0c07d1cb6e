/*
 * Walks the simulated hearing manager through a whole life: scanning, pairing one side and then
 * the other, changing volume and program on each, and forgetting. Trampoline schedulers are used
 * for both internal work and events, so each Completable has finished its effects when
 * blockingAwait returns. That lets apiState and instrumentState be read straight after each call.
 * connectToExistingDevice is false, and the DAO starts empty.
 */
package com.privario.lego.haapi.simulated

import com.privario.lego.haapi.HaApiState
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaScannedSystem
import com.privario.lego.haapi.InMemoryHaDao
import com.privario.lego.haapi.simulated.data.ProgramSetup
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimulatedHearingManagerTest {

    private val dao = InMemoryHaDao()
    private val manager = SimulatedHearingManager(
        dao,
        alternateInternalScheduler = Schedulers.trampoline(),
        alternateEventScheduler = Schedulers.trampoline(),
        connectToExistingDevice = false
    )

    @Test
    fun scansPairsControlsEachSideAndForgets() {
        manager.startScan().blockingAwait()
        assertEquals(HaApiState.State.Scanning, manager.apiState.state)
        // The scan must offer a left and a right unilateral system and at least one bilateral
        // system; first throws if either side is missing.
        val scanned = manager.scannedSystemsObservable.blockingFirst().scannedSystems
        val left = scanned.filterIsInstance<HaScannedSystem.Unilateral>().first { it.side == HaScannedSystem.Locus.Left }
        val right = scanned.filterIsInstance<HaScannedSystem.Unilateral>().first { it.side == HaScannedSystem.Locus.Right }
        assertTrue(scanned.any { it is HaScannedSystem.Bilateral })

        // Pairing only the left id gives TrustedConnected with pairing complete, and no right
        // hearing aid.
        manager.pairDevices(left.deviceId, null).blockingAwait()
        assertEquals(HaApiState.State.TrustedConnected, manager.apiState.state)
        assertEquals(HaPairingState.PairingComplete, manager.apiState.pairingState)
        assertNull(manager.instrumentState.rightHearingAid)
        changeVolumeAndProgram { manager.instrumentState.leftHearingAid!! }

        // Pairing only the right id afterwards leaves no left hearing aid, so the second pairing
        // replaces the first.
        manager.pairDevices(null, right.deviceId).blockingAwait()
        assertNull(manager.instrumentState.leftHearingAid)
        changeVolumeAndProgram { manager.instrumentState.rightHearingAid!! }

        // Forgetting resets the pairing state to None, and hasExisting then reports false.
        manager.forgetDevices().blockingAwait()
        assertEquals(HaPairingState.None, manager.apiState.pairingState)
        assertFalse(manager.hasExisting().blockingGet())
    }

    /**
     * Takes a supplier rather than the hearing aid, so each step reads the current object from
     * instrumentState.
     */
    private fun changeVolumeAndProgram(hearingAid: () -> HaHearingAid) {
        // The selected simulated core gets two fitted programs, so the program index set below
        // exists on it.
        manager.selectedHearingAidCore!!.fittedPrograms = listOf(ProgramSetup.allAround, ProgramSetup.hearInNoise)

        hearingAid().setDeviceVolume(0.8f).blockingAwait()
        hearingAid().setProgram(ProgramSetup.hearInNoise.programIndex).blockingAwait()

        // A tolerance of 0 means the set volume must come back exactly.
        assertEquals(0.8f, hearingAid().deviceVolume.value, 0f)
        assertEquals(ProgramSetup.hearInNoise, hearingAid().selectedProgram)
    }
}
