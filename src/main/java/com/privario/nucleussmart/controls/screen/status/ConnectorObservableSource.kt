/*
 * Maps a service to a stream of the provided observable's items for the connector at one locus,
 * live only while that connector is usable.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Switches to the provided observable of the connector at [locus] each time its usability changes.
 */
internal class ConnectorObservableSource(private val locus: Locus,
        private val observableProvider: (SpapiConnector) -> Observable<*>) : Function1<BaseSpapiService, ObservableSource<*>> {

    override fun invoke(service: BaseSpapiService): ObservableSource<*> {
        val connector = service.connectors[locus]
        val usabilityState = connector.usabilityState
        val usableFun = ConnectorObservableForUsable(observableProvider, connector)
        // On every usability emission, switchOnNext drops the prior inner stream; true subscribes
        // to a freshly provided observable, false to an empty one.
        return Observable.switchOnNext(usabilityState.map { usableFun.invoke(it) })
    }

}
