package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientConnectionState

import kotlinx.coroutines.CoroutineScope

/**
 * Optionally creates a Bond with the [client] when invoked.
 *
 * @property createBondNow If true, create a Bond now. If false no action is taken.
 * @property client The [BleSpapiClient] which to create a Bond for.
 */
internal class BondCreationRunner(
    private val createBondNow: Boolean,
    private val client: BleSpapiClient
) {
    suspend operator fun CoroutineScope.invoke() {
        // With createBondNow false, neither bonding nor a state change happens.
        if (createBondNow) {
            client.gattClient.createBond()
            // Set only after createBond returns; if it throws, the state is unchanged.
            client.setSpapiClientConnectionState(SpapiClientConnectionState.CONNECTED)
        }
    }
}
