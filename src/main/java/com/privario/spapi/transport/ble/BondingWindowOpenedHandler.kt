/*
 * Moves the client into the OPENED_BONDING_WINDOW connection state when a bonding window opens.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientConnectionState

/**
 * Handles the bonding window opened.
 */
internal class BondingWindowOpenedHandler(private val client: BleSpapiClient) {

    operator fun invoke(opened: Boolean) {
        // Set on each call.
        client.setSpapiClientConnectionState(SpapiClientConnectionState.OPENED_BONDING_WINDOW)
    }
}
