/*
 * A device matcher that accepts every scan result and keeps no cache to reset.
 */
package com.privario.lego.compattooth.bluetooth

import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

object AnyDeviceTypeMatcher : DeviceTypeMatcher {
    override fun match(scanResult: BleScanResult): Boolean = true

    override fun resetCache() {
    }
}
