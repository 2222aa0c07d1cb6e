/*
 * Maps every connection state, whatever its value, to an already completed Completable, so each
 * state adds no work to a flatMapCompletable.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.transport.ble.device.GattClient.ConnectionState
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal object DisconnectConnectionStateMapper :
    Function<ConnectionState, CompletableSource> {
    override fun apply(it: ConnectionState): CompletableSource {
        return Completable.complete()
    }
}
