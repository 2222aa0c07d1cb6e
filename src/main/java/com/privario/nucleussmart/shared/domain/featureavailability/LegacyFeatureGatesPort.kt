package com.privario.nucleussmart.shared.domain.featureavailability

/**
 * A null answer leaves that key out of the migration instead of saving it as false.
 */
interface LegacyFeatureGatesPort {
    /** Return `null` if a legacy feature gate doesn't exist for [feature] */
    suspend fun hasLegacyAccessTo(feature: DomainFeatureKey): Boolean?
}
