/*
 * Adapts a platform BluetoothLeScanner to CompatLeScanner. startScan converts the compat filters
 * and settings to platform ones and gets a platform callback from the manager's
 * factoryScanCallback. It starts the scan only when checkScanPermission passes, and otherwise
 * throws CompatMissingPermissionException. stopScan goes through the same check but does nothing
 * without permission.
 */
package com.privario.lego.compattooth.android

import android.Manifest
import android.bluetooth.le.BluetoothLeScanner
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatLeScanner
import com.privario.lego.compattooth.CompatMissingPermissionException
import com.privario.lego.compattooth.CompatScanCallback
import com.privario.lego.compattooth.CompatScanFilter
import com.privario.lego.compattooth.CompatScanSettings
import com.privario.lego.compattooth.utils.Proxy

class AndroidLeScanner(
    private val manager: AndroidBluetoothManager,
    private val scanner: BluetoothLeScanner
) : CompatLeScanner, Proxy<BluetoothLeScanner> {

    override fun isProxyFor(instance: BluetoothLeScanner): Boolean {
        return scanner == instance
    }

    override fun startScan(
        scanFilters: List<CompatScanFilter>,
        scanSettings: CompatScanSettings,
        scanCallback: CompatScanCallback
    ) {
        SLog.d("Start scan called...")
        manager.context.checkScanPermission(
            {
                scanner.startScan(
                    scanFilters.map(CompatScanFilter::toScanFilter).toList(),
                    scanSettings.toAndroidScanSettings(),
                    manager.factoryScanCallback(scanCallback)
                )
            },
            {
                throw CompatMissingPermissionException(Manifest.permission.BLUETOOTH_SCAN)
            }
        )
    }

    /**
     * The platform scanner identifies a scan by its callback object, so this stops the scan only
     * if factoryScanCallback yields the same callback for this CompatScanCallback as it did in
     * startScan.
     */
    override fun stopScan(scanCallback: CompatScanCallback) {
        SLog.d("Stop scan called...")
        // Without scan permission there is nothing to stop, so this is silently ignored
        manager.context.checkScanPermission({ scanner.stopScan(manager.factoryScanCallback(scanCallback)) }, {})
    }
}
