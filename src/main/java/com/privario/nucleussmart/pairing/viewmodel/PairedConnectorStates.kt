/*
 * Builds a stream of snapshots that pair each paired connector with its latest connection state.
 * Each connector's state stream is mapped through ConnectingStatePair. combineLatest then emits a
 * new list, in connector order, whenever any state changes, once every connector has reported.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.spapi.SpapiClientConnectionState
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object PairedConnectorStates : (SpapiConnectors) -> ObservableSource<out List<Pair<SpapiConnector, SpapiClientConnectionState>>> {
    /**
     * The paired set is fixed when this is invoked.
     */
    override fun invoke(connectors: SpapiConnectors) =
        connectors.filter(SpapiConnector::isPaired)
            .map { connector -> connector to connector.connectionStateWhenPaired }
            .map { (connector, connectionState) ->
                connectionState.map { connectingState -> ConnectingStatePair(connector)(connectingState) }
            }
            .let { Observable.combineLatest(it, ValuesCombiner<Pair<SpapiConnector, SpapiClientConnectionState>, List<Pair<SpapiConnector, SpapiClientConnectionState>>>()) }
}
