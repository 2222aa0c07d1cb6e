/*
 * Adapts the platform BLE scan callback to a CompatScanCallback. Each single scan result is
 * wrapped with a device from the manager and a copy of its scan record fields, then forwarded.
 * Batch results and scan failures are only logged. Proxy lets a caller check whether this adapter
 * wraps a given callback.
 */
package com.privario.lego.compattooth.android

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.privario.common.util.SLog
import com.privario.lego.compattooth.CompatScanCallback
import com.privario.lego.compattooth.CompatScanRecord
import com.privario.lego.compattooth.CompatScanResult
import com.privario.lego.compattooth.utils.Proxy

class AndroidScanCallback(
    private val manager: AndroidBluetoothManager,
    private val compatScanCallback: CompatScanCallback,
) : ScanCallback(),
    Proxy<CompatScanCallback> {

    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        SLog.v("onBatchScanResults called...")
    }

    override fun onScanFailed(errorCode: Int) {
        SLog.d("onScanFailed called: %d", errorCode)
    }

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        // factoryDevice is called before the record check, so it also runs for results that are
        // then dropped.
        val device = manager.factoryDevice(result.device)
        // Results without a scan record are not forwarded
        result.scanRecord?.let {
            compatScanCallback.onScanResult(
                callbackType = callbackType.toCallbackType(),
                result = CompatScanResult(
                    device = device,
                    scanRecord = CompatScanRecord(
                        bytes = it.bytes,
                        manufacturerSpecificData = it.manufacturerSpecificData,
                        serviceData = it.serviceData.orEmpty(),
                        advertiseFlags = it.advertiseFlags,
                    ),
                    rssi = result.rssi,
                    timestampNanos = result.timestampNanos,
                ),
            )
        }
    }

    /**
     * Identity comparison: an equal but distinct callback instance does not match.
     */
    override fun isProxyFor(instance: CompatScanCallback): Boolean =
        this.compatScanCallback === instance
}
