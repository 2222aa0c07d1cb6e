/*
 * Tests a client connection state, returning true only for CONNECTED; same logic as IsConnected,
 * kept separate.
 */
package com.privario.spapi.backlink

import com.privario.spapi.SpapiClientConnectionState

@Suppress("JoinDeclarationAndAssignment")
private object IsConnectedForValidationResult : Function1<SpapiClientConnectionState, Boolean> {
    override operator fun invoke(it: SpapiClientConnectionState): Boolean = it == SpapiClientConnectionState.CONNECTED
}
