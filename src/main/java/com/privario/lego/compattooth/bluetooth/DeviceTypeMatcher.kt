package com.privario.lego.compattooth.bluetooth

import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

/**
 * Provides a mechanism to determine whether a device is the correct device type.
 * [resetCache] needs to be called to reset the cache of the matcher
 */
interface DeviceTypeMatcher {

    /**
     * Results may be cached between calls until resetCache is invoked.
     */
    fun match(scanResult: BleScanResult): Boolean

    fun resetCache()
}
