/*
 * Builds a DomainLocation from the four Location fields, passing them through unchanged.
 */
package com.privario.sabretooth.data.disk

import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.sabretooth.service.base.location.Location

/**
 * Maps a [Location] to a [DomainLocation].
 */
internal class LocationToDomainLocation: (Location) -> DomainLocation {

    override fun invoke(it: Location): DomainLocation {
        // Arguments are positional, so their order must match the DomainLocation constructor.
        return DomainLocation(
            it.timestamp,
            it.latitude,
            it.longitude,
            it.accuracy
        )
    }
}
