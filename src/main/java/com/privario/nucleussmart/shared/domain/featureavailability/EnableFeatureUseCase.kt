package com.privario.nucleussmart.shared.domain.featureavailability

import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort

import javax.inject.Inject

/**
 * Use case responsible for executing the business logic around enabling app features based on feature IDs.
 *
 * This class performs the following tasks:
 * - Maps feature names or IDs to a predefined set of known features (`DomainFeatureKey`).
 * - Ignores input that does not match a known feature.
 * - Delegates feature enabling to the platform-specific implementation via `EnableFeaturePort`.
 */
class EnableFeatureUseCase @Inject constructor(
    private val enableFeaturePort: EnableFeaturePort
) {
    suspend operator fun invoke(feature: String?) {
        if (feature == null) return
        // Names are tried before ids. A null or unknown value returns without calling the port.
        val domainFeatureKey = DomainFeatureKey.fromFeatureName(feature) ?: DomainFeatureKey.fromFeatureId(feature) ?: return
        // This when has no else, so adding a DomainFeatureKey entry fails to compile until its
        // default is chosen here.
        val isEnabled = when (domainFeatureKey) {
            DomainFeatureKey.BIMODAL,
            DomainFeatureKey.REMOTE_CHECK_MENU,
            DomainFeatureKey.REMOTE_CHECK_PAYMENTS,
            DomainFeatureKey.REMOTE_ASSIST_MENU,
            DomainFeatureKey.REMOTE_ASSIST_GET_STARTED -> {
                // This feature is enabled for all users at this time.
                true
            }
            DomainFeatureKey.KANSO_3 -> {
                // This feature is considered disabled by default.
                false
            }
        }
        enableFeaturePort.enableFeature(domainFeatureKey, isEnabled)
    }
}
