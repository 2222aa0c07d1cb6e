/*
 * Predicate that is true only for the connection state that reports a missing or invalid processor
 * key.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.spapi.SpapiClientConnectionState

internal object IsMissingProcessorKey : (SpapiClientConnectionState) -> Boolean {
    override fun invoke(state: SpapiClientConnectionState) =
        state == SpapiClientConnectionState.ERROR_MISSING_OR_INVALID_PROCESSOR_KEY
}
