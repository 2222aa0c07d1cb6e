/*
 * Predicate true for exactly two connection states, DISCONNECTED and NEGOTIATING_MTU; every other
 * state gives false.
 */
package com.privario.clientremote.connection

import com.privario.spapi.SpapiClientConnectionState

internal object IsDisconnectedOrNegotiatingMtu : Function1<SpapiClientConnectionState, Boolean> {
    override fun invoke(it: SpapiClientConnectionState): Boolean = it == SpapiClientConnectionState.DISCONNECTED ||
        it == SpapiClientConnectionState.NEGOTIATING_MTU
}
