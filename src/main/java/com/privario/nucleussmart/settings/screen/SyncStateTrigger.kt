package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Combines the sync states of all usable connectors of the service into a single trigger.
 */
internal object SyncStateTrigger : (BaseSpapiService) -> ObservableSource<Unit> {
    /**
     * Emits only once every connector's sync state has emitted; with no usable connectors it
     * completes without emitting.
     */
    override fun invoke(service: BaseSpapiService) = Observable
            .combineLatest(service.usableConnectors.map { it.syncState }, SyncStateNoOp)
}
