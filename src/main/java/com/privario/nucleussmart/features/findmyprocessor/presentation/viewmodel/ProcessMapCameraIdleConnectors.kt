/*
 * Expands a service into an Rx stream of its usable connectors, one item per connector, in the
 * shape of an Rx flatMap mapper.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable
import io.reactivex.ObservableSource

private object ProcessMapCameraIdleConnectors : (@JvmSuppressWildcards BaseSpapiService) -> ObservableSource<out SpapiConnector> {

    override fun invoke(spapiService: BaseSpapiService): ObservableSource<out SpapiConnector> {
        // An empty connector collection yields a stream that completes at once without items.
        return Observable.fromIterable(spapiService.usableConnectors)
    }
}
