/*
 * Predicate that is false only for NEGOTIATING_MTU; every other connection state, DISCONNECTED
 * included, passes.
 */
package com.privario.clientremote.connection

import com.privario.spapi.SpapiClientConnectionState

internal object IsNotNegotiatingMtu : Function1<SpapiClientConnectionState, Boolean> {
    override fun invoke(it: SpapiClientConnectionState): Boolean = it != SpapiClientConnectionState.NEGOTIATING_MTU
}
