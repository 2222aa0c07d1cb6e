package com.privario.lego.compattooth

/**
 * A Bluetooth LE scanner. Results of a scan go to the callback it was started with, and the same
 * callback stops it.
 */
interface CompatLeScanner {
    fun startScan(
        scanFilters: List<CompatScanFilter>,
        scanSettings: CompatScanSettings,
        scanCallback: CompatScanCallback
    )

    fun stopScan(scanCallback: CompatScanCallback)
}
