/*
 * Port for observing each feature's availability as a Flow and for clearing stored availability
 * state.
 */
package com.privario.nucleussmart.shared.domain.featureavailability

import kotlinx.coroutines.flow.Flow

/**
 * Coroutine-based source of feature availability state.
 */
interface FeatureAvailabilityStatePort {
    companion object {
        /**
         * False means a feature is treated as disabled by default.
         */
        const val DEFAULT_FEATURE_ENABLED = false
    }

    fun isFeatureAvailable(featureKey: DomainFeatureKey): Flow<Boolean>

    suspend fun clear()
}
