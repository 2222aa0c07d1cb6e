/*
 * Expands a service into an Rx stream that emits each of its usable connectors in iteration order,
 * in the shape of an Rx flatMap mapper.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable
import io.reactivex.ObservableSource

private object StartIfReadyConnectors : (BaseSpapiService) -> ObservableSource<out SpapiConnector> {

    override fun invoke(spapiService: BaseSpapiService): ObservableSource<out SpapiConnector> = Observable.fromIterable(spapiService.usableConnectors)
}
