/*
 * Checks how a pair of nullable per-side ASHA states becomes one remote-care compatibility state
 * through the remoteCareAudioStreamingCompatibilityState extension. RemoteCareCompatibilityMapper,
 * built with per-service availability flags, is applied to the same pair and turns it into one row
 * per remote-care service.
 */
package com.privario.nucleussmart.settings

import com.privario.nucleussmart.settings.screen.RemoteCareAudioStreamingCompatibility
import com.privario.nucleussmart.settings.screen.RemoteCareAudioStreamingCompatibility.State
import com.privario.nucleussmart.settings.screen.RemoteCareCompatibilityMapper
import com.privario.nucleussmart.settings.screen.remoteCareAudioStreamingCompatibilityState
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The audio streaming page's remote-care rows: one streaming-capable side is enough, unknown or
 * disconnected sides say nothing, and a switched-off service always reads as unknown.
 */
class AudioStreamingCompatibilityTest {

    /**
     * Four pairs are traced. Unknown with a disconnected side gives UNKNOWN, and no state on
     * either side also gives UNKNOWN. Active with an incompatible OS gives SUPPORTS, so one
     * capable side outweighs an incompatible one. Unknown with an incompatible OS gives
     * DOES_NOT_SUPPORT, so the incompatible side decides when the other says nothing.
     */
    @Test
    fun compatibilityFollowsTheStreamingCapableSide() {
        assertEquals(
            State.UNKNOWN,
            BiPair.Nullable<AshaState>(AshaState.StreamingState.Unknown, AshaState.StreamingState.SpDisconnected)
                .remoteCareAudioStreamingCompatibilityState
        )
        assertEquals(State.UNKNOWN, BiPair.Nullable<AshaState>().remoteCareAudioStreamingCompatibilityState)
        assertEquals(
            State.SUPPORTS_AUDIO_STREAMING,
            BiPair.Nullable<AshaState>(AshaState.StreamingState.Active, AshaState.Incompatible.IncompatibleOs)
                .remoteCareAudioStreamingCompatibilityState
        )
        assertEquals(
            State.DOES_NOT_SUPPORT_AUDIO_STREAMING,
            BiPair.Nullable<AshaState>(AshaState.StreamingState.Unknown, AshaState.Incompatible.IncompatibleOs)
                .remoteCareAudioStreamingCompatibilityState
        )
    }

    @Test
    fun switchedOffServiceReadsAsUnknown() {
        // One side is Inactive and the other has no state; Inactive still counts as capable, since
        // the available row reads SUPPORTS.
        val states = BiPair.Nullable<AshaState>(AshaState.StreamingState.Inactive, null)

        // The mapper is invoked as a function on the pair, with remote check available and remote
        // assist not.
        val rows: List<RemoteCareAudioStreamingCompatibility> =
            RemoteCareCompatibilityMapper(remoteCheckAvailable = true, remoteAssistAvailable = false)(states)

        // The unavailable service still gets its row, holding UNKNOWN instead of the computed
        // state.
        assertEquals(
            listOf(
                RemoteCareAudioStreamingCompatibility.RemoteCheck(State.SUPPORTS_AUDIO_STREAMING),
                RemoteCareAudioStreamingCompatibility.RemoteAssist(State.UNKNOWN)
            ),
            rows
        )
    }
}
