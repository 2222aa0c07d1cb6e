/*
 * Pairs each incoming location with the connection state fixed at construction, so a location
 * stream carries that state alongside every item.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.spapi.SpapiClientConnectionState

private class ProcessorStateLocationPair(
    private val connectionState: SpapiClientConnectionState
) : (@JvmSuppressWildcards DomainLocation) -> Pair<DomainLocation, SpapiClientConnectionState> {

    override fun invoke(location: DomainLocation): Pair<DomainLocation, SpapiClientConnectionState> {
        return location to connectionState
    }
}
