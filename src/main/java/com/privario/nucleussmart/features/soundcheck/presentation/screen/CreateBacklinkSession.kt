/*
 * Builds a BacklinkAudioSession for a SpapiClient and stores it in the presenter under the
 * connector's locus. It then subscribes the presenter to the session's state and returns the
 * client paired with the session for the next stream step.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.SpapiClient
import com.privario.spapi.backlink.BacklinkAudioSession

import kotlin.Pair

internal class CreateBacklinkSession(
    private val presenter: SoundCheck.Presenter,
    private val connector: SpapiConnector
) : (SpapiClient) -> Pair<SpapiClient, BacklinkAudioSession> {

    override fun invoke(spapiClient: SpapiClient): Pair<SpapiClient, BacklinkAudioSession> {
        val backlinkAudioSession = BacklinkAudioSession(spapiClient)
        presenter.backlinkAudioSession.set(connector.locus, backlinkAudioSession)
        presenter.subscribeToSessionState(connector, backlinkAudioSession)
        return spapiClient to backlinkAudioSession
    }
}
