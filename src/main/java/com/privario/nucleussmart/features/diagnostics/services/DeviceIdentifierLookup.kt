/*
 * Reads the identifier from a BLE client's current record state, and returns an empty string for
 * any other client or any missing value.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.spapi.SpapiClient
import com.privario.spapi.transport.ble.BleSpapiClient

internal object DeviceIdentifierLookup:(SpapiClient) -> String{
    override fun invoke(client: SpapiClient): String {
        return ((client as? BleSpapiClient)?.recordStateFlow?.value?.identifier) ?: ""
    }
}
