package com.privario.spapi.transport.ble

import com.privario.spapi.`val`.IntValue
import com.privario.spapi.`val`.SpapiIdValArray

/**
 * Collects the supported Spapi Ids of the [client] when invoked.
 */
internal class SupportedIdsCollector(private val client: BleSpapiClient) {

    operator fun invoke(array: SpapiIdValArray) {
        // Every id must be IntValue.UInt16; another type throws ClassCastException, leaving
        // earlier ids already added.
        array.get().forEach { spapiId ->
            client.supportedSpapiIds.add((spapiId as IntValue.UInt16).get())
        }
    }
}
