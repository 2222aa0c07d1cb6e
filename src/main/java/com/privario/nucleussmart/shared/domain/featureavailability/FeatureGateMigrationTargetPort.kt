/*
 * Port that saves a batch of feature gate values and reports whether any gates already exist.
 */
package com.privario.nucleussmart.shared.domain.featureavailability

interface FeatureGateMigrationTargetPort {
    suspend fun saveAll(featureGates: List<Pair<DomainFeatureKey, Boolean>>)

    suspend fun hasExistingFeatureGates(): Boolean
}
