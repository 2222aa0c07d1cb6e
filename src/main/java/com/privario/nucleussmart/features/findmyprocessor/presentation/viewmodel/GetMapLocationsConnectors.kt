/*
 * Expands a service into an Rx stream of its usable connectors, one item per connector, in the
 * shape of an Rx flatMap mapper.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable
import io.reactivex.ObservableSource

private object GetMapLocationsConnectors : (@JvmSuppressWildcards BaseSpapiService) -> ObservableSource<out SpapiConnector> {

    override fun invoke(spapiService: BaseSpapiService): ObservableSource<out SpapiConnector> {
        // An empty connector collection gives a stream that completes without emitting anything.
        return Observable.fromIterable(spapiService.usableConnectors)
    }
}
