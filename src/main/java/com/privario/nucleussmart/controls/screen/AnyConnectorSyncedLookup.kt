package com.privario.nucleussmart.controls.screen

import com.privario.wfu.connection.WfuSpapiService
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Emits nothing until every syncState has emitted once; an empty connector list completes without
 * emitting.
 */
internal object AnyConnectorSyncedLookup : Function1<WfuSpapiService, ObservableSource<out Boolean>> {
    // Emits true while at least one usable connector is synced
    override fun invoke(service: WfuSpapiService) =
        Observable.combineLatest(service.usableConnectors.map { it.syncState }) { states -> AnySyncedStateCheck(states) }
}
