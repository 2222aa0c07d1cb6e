/*
 * Predicate object that accepts only the CONNECTED and DISCONNECTED client connection states, so
 * it can be passed straight to any filter taking a function.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.spapi.SpapiClientConnectionState

internal object ConnectionStateFilter : (SpapiClientConnectionState) -> Boolean {
    override fun invoke(state: SpapiClientConnectionState) =
        state == SpapiClientConnectionState.CONNECTED || state == SpapiClientConnectionState.DISCONNECTED
}
