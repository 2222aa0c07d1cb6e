/*
 * Builds a Boolean stream that is true while any paired connector's state, mapped through
 * ConnectionStateToBoolean, is true.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.BaseSpapiService
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object HasCryptoKeyErrorSource : Function1<BaseSpapiService, ObservableSource<out Boolean>> {
    // Emits whether any paired connector currently reports a crypto key error
    override fun invoke(service: BaseSpapiService): ObservableSource<out Boolean> =
        service.connectors
            .filter { it.isPaired }
            .map { connector -> connector.connectionStateWhenPaired.map { ConnectionStateToBoolean(it) } }
            .let { Observable.combineLatest(it) { it.toList().map { it as Boolean }.any { it } } }
}
