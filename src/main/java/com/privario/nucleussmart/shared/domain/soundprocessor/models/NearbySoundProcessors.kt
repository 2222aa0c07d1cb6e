/*
 * Groups the nearby processors by side, where either side may be absent, together with a fast
 * flag.
 */
package com.privario.nucleussmart.shared.domain.soundprocessor.models

data class NearbySoundProcessors(
    val nearbyProcessors: DomainBiPair.Nullable<NearbySoundProcessor>,
    val isFast: Boolean,
)
