/*
 * Builds a GattClientSpapiProxy for the record, wiring it to the client through a fresh
 * SpapiProxyCallback.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.transport.ble.proxy.GattClientSpapiProxy

/**
 * A [GattClientSpapiProxy] instance, provided lazily.
 *
 * @property client (BleSpapiClient)
 * @property record (SpapiClientRecord)
 */
internal class SpapiProxyProvider(
    private val record: SpapiClientRecord,
    private val client: BleSpapiClient
) {

    operator fun invoke(): GattClientSpapiProxy {
        // Nothing is cached: every call returns a new proxy with its own callback.
        return GattClientSpapiProxy(
            record,
            SpapiProxyCallback(
                client
            )
        )
    }
}
