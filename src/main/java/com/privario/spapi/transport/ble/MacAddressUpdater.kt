package com.privario.spapi.transport.ble

import kotlinx.coroutines.flow.update

/**
 * Updates the MAC address of [client].
 */
internal class MacAddressUpdater(private val client: BleSpapiClient) {

    suspend operator fun invoke(address: String) {
        // update retries on concurrent writes, so other record fields are kept.
        client._recordStateFlow.update { it.copy(identifier = address) }
    }
}
