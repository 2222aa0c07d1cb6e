package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable

/**
 * Provides the connector's observable while it is usable, and an empty one otherwise.
 */
internal class ConnectorObservableForUsable(private val observableProvider: (SpapiConnector) -> Observable<*>,
        private val connector: SpapiConnector) : Function1<Boolean, Observable<*>> {
    override fun invoke(isUsable: Boolean): Observable<*> {
        val observable = if (isUsable) {
            observableProvider(connector)
        } else {
            // Completes at once, so under switchOnNext nothing is emitted until usability changes
            // to true again.
            Observable.empty<Boolean>()
        }
        return observable
    }
}
