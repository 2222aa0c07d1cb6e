/*
 * Recomputes streaming-state compatibility each time a usable connector's sync state changes, by
 * feeding a sync-state trigger into StreamingStateCompatibilityFunction.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.SoundCheckStreamingStateCompatibility
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Function that extracts the streaming state compatibility from a service.
 */
internal object ServiceStreamingStateCompatibilityFunction : (BaseSpapiService) -> ObservableSource<out SoundCheckStreamingStateCompatibility> {

    /**
     * combineLatest emits only after every connector has emitted once, and again on each later
     * change, and the values it combines are discarded. With no usable connectors it completes
     * without emitting. flatMapSingle can run queries concurrently, so results arrive in
     * completion order.
     */
    override fun invoke(service: BaseSpapiService) =
            Observable.combineLatest(
                    service.usableConnectors.map { connector: SpapiConnector -> connector.syncState },
                    { IgnoreCombinedStatesFunction.invoke(it) }
            ).flatMapSingle(StreamingStateCompatibilityFunction(service))
}
