/*
 * Turns an RSSI read callback into an RxJava Single of the signal strength, logging each outcome
 * with the client's logging identifier.
 */
package com.privario.spapi.transport.ble

import com.privario.common.util.SLog
import com.privario.spapi.SpapiException
import com.privario.spapi.transport.ble.operation.BleRssiOperation

import io.reactivex.SingleEmitter

/**
 * Listens for RSSI read events and emits them to [emitter].
 */
class RssiReadListener(
    private val client: BleSpapiClient,
    private val emitter: SingleEmitter<Int>
) : BleRssiOperation.OnValueListener {

    override fun onValue(value: Int) {
        SLog.d(
            "[%s] readRemoteRssi: calling onValue... with: %s",
            client.record.loggingIdentifier,
            value
        )

        // Delivers the Int as is.
        emitter.onSuccess(value)
    }

    override fun onError(error: SpapiException) {
        SLog.d("[%s] readRemoteRssi: calling onError...", client.record.loggingIdentifier)

        // tryOnError skips the global RxJava error handler if the Single is already disposed or
        // finished.
        emitter.tryOnError(error)
    }
}
