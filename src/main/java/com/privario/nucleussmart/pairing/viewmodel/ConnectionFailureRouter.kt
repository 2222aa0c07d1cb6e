/*
 * Turns a connection-failed flag into a single pairing event. A true flag yields
 * OnConnectionsFailed at once, without calling the view model.
 */
package com.privario.nucleussmart.pairing.viewmodel

import io.reactivex.Single
import io.reactivex.SingleSource

internal class ConnectionFailureRouter(private val model: DefaultPairingConnectionViewModel) :
    Function1<Boolean, SingleSource<out PairingConnectionEvent>> {
    override fun invoke(isConnectionFailed: Boolean): SingleSource<out PairingConnectionEvent> =
        if (isConnectionFailed) {
            Single.just(PairingConnectionEvent.OnConnectionsFailed)
        } else {
            // For a false flag, the view model's whenConnectionIsNotFailed source chooses the
            // event.
            model.whenConnectionIsNotFailed()
        }
}
