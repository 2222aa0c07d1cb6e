package com.privario.spapi.transport.ble

import kotlinx.coroutines.CoroutineScope

/**
 * Creates a Bond with the [client] when invoked.
 *
 * @property client The [BleSpapiClient] which to create a Bond for.
 */
internal class BondCreator(private val client: BleSpapiClient) {
    /**
     * Bonds through the client's GATT connection; suspends until createBond returns.
     */
    suspend operator fun CoroutineScope.invoke() {
        client.gattClient.createBond()
    }
}
