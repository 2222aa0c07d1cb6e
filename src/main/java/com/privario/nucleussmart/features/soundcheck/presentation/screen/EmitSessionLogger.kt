/*
 * Drops the connection state from a session/state pair and returns only the session, logging a
 * debug line that names the connector's locus.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.common.util.SLog
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.backlink.BacklinkAudioSession

import kotlin.Pair

internal class EmitSessionLogger(
    private val connector: SpapiConnector
) : (Pair<BacklinkAudioSession, SpapiClientConnectionState>) -> BacklinkAudioSession {

    /**
     * The log line is written on every call, so each pair passing through leaves one entry.
     */
    override fun invoke(pair: Pair<BacklinkAudioSession, SpapiClientConnectionState>) = with(pair) {
        SLog.d("Emitting BacklinkAudioSession for %s", connector.locus)
        first
    }
}
