/*
 * Suspending port that turns on one feature key, with a flag for clearing it on logout.
 */
package com.privario.nucleussmart.shared.domain.featureavailability.ports

import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey

interface EnableFeaturePort {
    suspend fun enableFeature(featureKey: DomainFeatureKey, clearOnLogout: Boolean)
}
