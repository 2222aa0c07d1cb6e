/*
 * Pairs each incoming connection state with one fixed session, session first, so the session
 * travels alongside the state updates downstream.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.backlink.BacklinkAudioSession

import kotlin.Pair

internal class PairWithSession(private val session: BacklinkAudioSession) :
    (SpapiClientConnectionState) -> Pair<BacklinkAudioSession, SpapiClientConnectionState> {

    override fun invoke(state: SpapiClientConnectionState) = session to state
}
