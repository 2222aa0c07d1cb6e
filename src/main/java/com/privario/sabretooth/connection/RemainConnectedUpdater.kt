package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClient

/**
 * Keeps the client connected while it is verified, or regardless of verification when the
 * connector asks to remain connected even when unverified.
 */
private class RemainConnectedUpdater(
    private val client: SpapiClient,
    private val connector: SpapiConnector,
) : (Boolean) -> Unit {

    /**
     * Verified clients always stay connected; unverified ones stay only if the connector flag is
     * set. Example: false with the flag true gives true.
     */
    override fun invoke(connected: Boolean) {
        val remainConnected = connected || connector.remainConnectedEvenWhenUnverified
        client.remainConnected = remainConnected
    }

}
