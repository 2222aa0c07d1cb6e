/*
 * Produces an observable of whether all usable connectors of a service are synced.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object SyncStateCombiner : (BaseSpapiService) -> ObservableSource<out Boolean> {
    /**
     * The connector list is fixed when invoke runs; combineLatest waits for a first value from
     * every syncState, and with no connectors it completes without emitting.
     */
    override operator fun invoke(service: BaseSpapiService) =
            Observable.combineLatest(service.usableConnectors.map { it.syncState }, AllConnectorsSyncedCheck(service))
}
