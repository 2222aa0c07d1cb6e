/*
 * Builds the overall progress stream for pairing. The latest states of the paired connectors feed
 * ConnectionProgress, and the connectors' sync state feeds SyncProgress. The two fractions are
 * averaged on every change.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction

internal class ConnectionProgressFlow(private val connectors: SpapiConnectors) :
    (Boolean) -> ObservableSource<out Float> {
    /**
     * Paired connectors are picked when this is invoked, so a connector paired later is only
     * counted after a new invocation.
     */
    override fun invoke(paired: Boolean): ObservableSource<out Float> =
        connectors.filter(SpapiConnector::isPaired)
            .let { pairedConnectors ->
                pairedConnectors.map { it.connectionStateWhenPaired }
                    .let { connectedStates ->
                        Observable.combineLatest(
                            connectedStates
                        ) { states -> ConnectionProgress(pairedConnectors)(states) }
                    }
            }
            .let { progress ->
                connectors.syncState
                    .map { SyncProgress(it) }
                    .let {
                        // Emits only after both streams have produced a value. For example,
                        // connection progress 1.0 and sync progress 0.5 give 0.75.
                        Observable.combineLatest(
                            progress,
                            it,
                            BiFunction<Float, Float, Float>(AverageOfTwo)
                        )
                    }
            }
}
