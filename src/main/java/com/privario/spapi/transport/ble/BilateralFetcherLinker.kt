/*
 * Pairs bilateral clients: each one's other becomes the first bilateral client whose otherId
 * equals its ownId, or null when none does.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClient

internal object BilateralFetcherLinker : (List<SpapiClient>) -> Unit {
    override fun invoke(currentClients: List<SpapiClient>) {
        // Clients that are not bilateral are skipped, so their other is left unchanged.
        val clientsWithBilateral = currentClients.filter { it.recordStateFlow.value.isBilateral }

        clientsWithBilateral.forEach { client ->
            client.other = clientsWithBilateral.firstOrNull { possibleOther ->
                client.recordStateFlow.value.ownId == possibleOther.recordStateFlow.value.otherId
            }
        }
    }
}
