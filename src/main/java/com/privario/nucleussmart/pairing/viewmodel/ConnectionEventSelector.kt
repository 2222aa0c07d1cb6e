/*
 * Picks a pairing event from a set of connectors. It yields OnConnectionsFailed when allLociAreBad
 * is true for them and OnConnected in every other case.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.SpapiConnectors

internal object ConnectionEventSelector : Function1<SpapiConnectors, PairingConnectionEvent> {
    override fun invoke(connectors: SpapiConnectors): PairingConnectionEvent {
        return if (connectors.allLociAreBad()) {
            PairingConnectionEvent.OnConnectionsFailed
        } else {
            PairingConnectionEvent.OnConnected
        }
    }
}
