/*
 * Sets remainConnected to true on the given client, the opposite of RemainDisconnectedAction.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.spapi.SpapiClient

internal object RemainConnectedAction : (SpapiClient) -> Unit {

    override fun invoke(client: SpapiClient) {
        client.remainConnected = true
    }
}
