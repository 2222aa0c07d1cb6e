/*
 * Predicate that is true only for the CONNECTED connection state; every other state yields false.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.SpapiClientConnectionState

private object IsConnectedState : (SpapiClientConnectionState) -> Boolean {

    override fun invoke(state: SpapiClientConnectionState) =
        state == SpapiClientConnectionState.CONNECTED

}
