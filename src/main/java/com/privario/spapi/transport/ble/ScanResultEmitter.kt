/*
 * Callback that receives the device information read for a scan result, attaches it to the record
 * and passes the result to the manager to emit.
 */
package com.privario.spapi.transport.ble

import com.privario.lego.compattooth.bluetooth.DeviceInformation
import com.privario.spapi.SpapiClientRecord

import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

// The connectible flag and the record are read when invoked, not when created.
private class ScanResultEmitter(
    private val manager: BleSpapiManager,
    private val scanTime: Long,
    private val isConnectible: () -> Boolean,
    private val spapiClientRecord: () -> SpapiClientRecord,
    private val scanResult: BleScanResult,
) : (DeviceInformation?) -> Unit {
    override fun invoke(information: DeviceInformation?) {
        // The supplier runs now, so the copy builds on the latest record; a null argument replaces
        // any earlier device information with null.
        val modifiedRecord = spapiClientRecord().copy(deviceInformation = information)
        manager.emitResult(
            scanTime,
            isConnectible(),
            modifiedRecord,
            scanResult
        )
    }
}
