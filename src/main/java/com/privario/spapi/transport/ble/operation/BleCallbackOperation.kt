/*
 * Wraps an arbitrary suspend callback as a queueable BLE operation whose execute step hands the
 * callback to runCoroutine and does no GATT work of its own.
 */
package com.privario.spapi.transport.ble.operation

import com.privario.spapi.transport.ble.BleOperationWorker
import no.nordicsemi.android.kotlin.ble.client.main.callback.ClientBleGatt

internal class BleCallbackOperation(
    override var requiredCapabilities: Array<String> = BleOperation.CAPABILITIES_NONE,
    private val callback: suspend () -> Unit
): BleOperation() {
    override val actionIfCapabilitiesNotMetWhenQueueing = 2
    override val actionIfCapabilitiesNotMetWhenExecuting = 4
    override val safeLogDescription = "callback"
    override fun execute(
        bluetoothGatt: ClientBleGatt?,
        bleOperationWorker: BleOperationWorker
    ): Int {
        runCoroutine { callback.invoke() }
        // The returned code is always the constant 4; nothing the callback produces feeds into it.
        return 4
    }
}
