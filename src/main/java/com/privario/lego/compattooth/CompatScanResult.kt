/*
 * Bundles one scan hit: the device, its advertised record, signal strength and a timestamp in
 * nanoseconds.
 */
package com.privario.lego.compattooth

data class CompatScanResult constructor(
    val device: CompatBluetoothDevice,
    val scanRecord: CompatScanRecord,
    val rssi: Int,
    val timestampNanos: Long
)
