/*
 * Marks the client's connection state as CONNECTED each time it is invoked.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientConnectionState

/**
 * Handles connected state.
 */
internal class ConnectedStateSetter(private val client: BleSpapiClient) {

    suspend operator fun invoke() {
        client.setSpapiClientConnectionState(SpapiClientConnectionState.CONNECTED)
    }
}
