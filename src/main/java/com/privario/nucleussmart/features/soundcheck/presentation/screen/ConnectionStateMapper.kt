/*
 * Maps a client and its backlink session to the client's connection-state stream, tagging each
 * emitted state with that session through PairWithSession so later steps keep both together.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.backlink.BacklinkAudioSession

import io.reactivex.ObservableSource

import kotlin.Pair

internal object ConnectionStateMapper :
    (Pair<SpapiClient, BacklinkAudioSession>) -> ObservableSource<out Pair<BacklinkAudioSession, SpapiClientConnectionState>> {

    /**
     * Inside with(pair), first is the SpapiClient and second is the session.
     */
    override fun invoke(pair: Pair<SpapiClient, BacklinkAudioSession>) = with(pair) {
        first.connectionStateObservable.map(PairWithSession(second))
    }
}
