/*
 * Tags a connection state with the connector it was built for, so a mapped state stream still
 * carries its source connector.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.SpapiClientConnectionState

internal class ConnectingStatePair(private val connector: SpapiConnector) :
    (SpapiClientConnectionState) -> Pair<SpapiConnector, SpapiClientConnectionState> {
    override fun invoke(connectingState: SpapiClientConnectionState) = connector to connectingState
}
