/*
 * Scan event built from a BLE scan result, which adds the signal strength to the base event.
 */
package com.privario.spapi.transport.ble.scan

import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiScanEvent
import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * @property rssi Received signal strength.
 */
internal class BleSpapiScanEvent(
    timestamp: Long,
    isConnectible: Boolean,
    client: SpapiClientRecord,
    scanResult: BleScanResult
) : SpapiScanEvent(timestamp, isConnectible, client) {
    /**
     * 127 is used when the result has no data.
     */
    val rssi = scanResult.data?.rssi ?: 127
}
