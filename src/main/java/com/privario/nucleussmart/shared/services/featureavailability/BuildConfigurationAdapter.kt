/*
 * Answers build-time feature questions from the injected ApplicationConfiguration. The two remote
 * flags are copied once at construction, while feature-key support is checked against the
 * configuration's supported gate ids on every call.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey
import com.privario.nucleussmart.shared.domain.featureavailability.ports.BuildConfigurationPort
import com.privario.sabretooth.model.ApplicationConfiguration
import javax.inject.Inject

/**
 * BuildConfiguration domain adapter
 */
class BuildConfigurationAdapter @Inject constructor(
    val applicationConfiguration: ApplicationConfiguration
) : BuildConfigurationPort {

    private val remoteAssistEnabled: Boolean = applicationConfiguration.isRemoteAssistFeatureEnabled

    private val remoteCheckEnabled: Boolean = applicationConfiguration.isRemoteCheckFeatureEnabled

    /**
     * Matches on featureId, not featureName. A key whose featureId is absent from
     * supportedFeatureGateIds yields false, and so does any key when that collection is empty.
     */
    override fun isFeatureKeySupported(featureKey: DomainFeatureKey): Boolean =
        featureKey.featureId in applicationConfiguration.supportedFeatureGateIds

    override fun isRemoteAssistEnabled() = remoteAssistEnabled

    override fun isRemoteCheckEnabled() = remoteCheckEnabled
}
