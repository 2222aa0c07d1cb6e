/*
 * Sets remainConnected to false on the given client, the opposite of RemainConnectedAction.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.spapi.SpapiClient

internal object RemainDisconnectedAction : (SpapiClient) -> Unit {

    override fun invoke(client: SpapiClient) {
        client.remainConnected = false
    }
}
