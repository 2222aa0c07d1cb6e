/*
 * Maps a service to the locus of its first paired connector, usable as a plain function value.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Locus

internal object CurrentSideLocusSelector : (BaseSpapiService) -> Locus {
    /**
     * Throws NoSuchElementException when no connector is paired.
     */
    override fun invoke(it: BaseSpapiService) = it.connectors.first { connector -> connector.isPaired }.locus
}
