/*
 * Port that runs one feature availability sync and reports its outcome.
 */
package com.privario.nucleussmart.shared.domain.featureavailability

import java.time.Duration

interface FeatureAvailabilitySynchroniserPort {
    companion object {
        /**
         * A Duration of sixty minutes.
         */
        val FEATURES_SYNC_INTERVAL_IN_MINUTES: Duration = Duration.ofMinutes(60)
    }

    suspend fun sync(): DomainNetworkSyncResponse
}
