/*
 * Predicate that is true only when the state equals DISCONNECTED; every other connection state
 * yields false.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.spapi.SpapiClientConnectionState

internal object DisconnectedStateFilter : (SpapiClientConnectionState) -> Boolean {

    override fun invoke(state: SpapiClientConnectionState) = state == SpapiClientConnectionState.DISCONNECTED
}
