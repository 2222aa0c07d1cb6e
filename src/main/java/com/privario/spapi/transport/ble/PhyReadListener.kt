/*
 * Turns a PHY read callback into an RxJava Single result, logging each outcome with the client's
 * logging identifier.
 */
package com.privario.spapi.transport.ble

import com.privario.common.util.SLog
import com.privario.spapi.SpapiException
import com.privario.spapi.transport.ble.operation.BleReadPhyOperation

import io.reactivex.SingleEmitter

import no.nordicsemi.android.kotlin.ble.core.data.PhyInfo

/**
 * Listens for PHY read events and emits them to [emitter].
 */
class PhyReadListener(
    private val client: BleSpapiClient,
    private val emitter: SingleEmitter<PhyInfo>
) : BleReadPhyOperation.OnValueListener {

    override fun onValue(value: PhyInfo) {
        SLog.d("[%s] readPhy: calling onValue... with: %s", client.record.loggingIdentifier, value)

        // Ignored if the subscriber has already disposed.
        emitter.onSuccess(value)
    }

    override fun onError(error: SpapiException) {
        SLog.d("[%s] readPhy: calling onError...", client.record.loggingIdentifier)

        // tryOnError skips the global RxJava error handler if the Single is already disposed or
        // finished.
        emitter.tryOnError(error)
    }
}
