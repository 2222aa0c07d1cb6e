/*
 * Turns an ASHA state pair into a two-entry list for remote check and remote assist, which share
 * one compatibility state.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair

/**
 * Gets the Remote Care Compatibility based on the current ASHA state
 */
internal class RemoteCareCompatibilityMapper(
        private val remoteCheckAvailable: Boolean,
        private val remoteAssistAvailable: Boolean
) : (BiPair.Nullable<AshaState>) -> List<RemoteCareAudioStreamingCompatibility> {

    override fun invoke(state: BiPair.Nullable<AshaState>): List<RemoteCareAudioStreamingCompatibility> {

        // Both entries draw on this single state, which is derived from the whole pair.
        val remoteCareState = state.remoteCareAudioStreamingCompatibilityState

        // An unavailable feature reports UNKNOWN whatever the state. For example, check available
        // and assist not gives RemoteCheck(remoteCareState), then RemoteAssist(UNKNOWN).
        return listOf(
                RemoteCareAudioStreamingCompatibility.RemoteCheck(
                    if (remoteCheckAvailable) remoteCareState else RemoteCareAudioStreamingCompatibility.State.UNKNOWN
                ),
                RemoteCareAudioStreamingCompatibility.RemoteAssist(
                    if (remoteAssistAvailable) remoteCareState else RemoteCareAudioStreamingCompatibility.State.UNKNOWN
                )
        )
    }
}
