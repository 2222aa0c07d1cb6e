/*
 * Keeps only session/state pairs whose connection state is CONNECTED; the session in the first
 * slot is not examined.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.backlink.BacklinkAudioSession

import kotlin.Pair

internal object IsConnectedPair : (Pair<BacklinkAudioSession, SpapiClientConnectionState>) -> Boolean {

    override fun invoke(pair: Pair<BacklinkAudioSession, SpapiClientConnectionState>): Boolean {
        return pair.second == SpapiClientConnectionState.CONNECTED
    }
}
