/*
 * Declares build-level switches: whether a given feature key is supported, and whether remote
 * check and remote assist are enabled.
 */
package com.privario.nucleussmart.shared.domain.featureavailability.ports

import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey

interface BuildConfigurationPort {
    fun isFeatureKeySupported(featureKey: DomainFeatureKey): Boolean
    fun isRemoteCheckEnabled(): Boolean
    fun isRemoteAssistEnabled(): Boolean
}
