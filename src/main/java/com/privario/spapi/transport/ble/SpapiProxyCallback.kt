package com.privario.spapi.transport.ble

import com.privario.spapi.transport.ble.device.GattClient

/**
 * Hands the proxy the client's current GATT client each time it needs one.
 */
internal class SpapiProxyCallback(private val client: BleSpapiClient) : () -> GattClient {
    override fun invoke(): GattClient = client.gattClient
}
