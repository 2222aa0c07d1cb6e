/*
 * Function object bound to one connector that wraps each incoming connection state into a State
 * paired with that connector.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.State
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.SpapiClientConnectionState

/**
 * Pairs the connector with its connection state.
 */
internal class ListenPptStateMapper(
    private val connector: SpapiConnector
) : (SpapiClientConnectionState) -> State {
    /**
     * The connector stays fixed for every call; only the state argument changes.
     */
    override fun invoke(state: SpapiClientConnectionState) =
        State(connector, state)
}
