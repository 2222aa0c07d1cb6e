/*
 * Collapses a processor side and vibration on/off flag into the single side property that the
 * vibration event carries.
 */
package com.privario.nucleussmart.features.findmyprocessor.services.analytics

import com.privario.analytics.properties.SideEnabledProperty
import com.privario.nucleussmart.shared.domain.soundprocessor.models.DomainLocus

internal object FindMyProcessorMapper {
    fun mapToSideEnabledProperty(locus: DomainLocus, enabled: Boolean) = when {
        // The disabled check comes first, so (RIGHT, false) gives NONE.
        !enabled -> SideEnabledProperty.NONE
        // Any locus other than LEFT gives RIGHT.
        locus == DomainLocus.LEFT -> SideEnabledProperty.LEFT
        else -> SideEnabledProperty.RIGHT
    }
}
