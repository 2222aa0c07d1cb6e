/*
 * Decides, for each feature key, whether a feature is on, as a Flow<Boolean>. isFeatureEnabled
 * maps each key to a build flag and an adults-only rule, then isAvailable combines the stored
 * availability flow with an adult check. BIMODAL skips both and returns the stored state directly.
 */
package com.privario.nucleussmart.shared.domain.featureavailability

import com.privario.nucleussmart.shared.domain.featureavailability.ports.BuildConfigurationPort
import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Use case for determining if a feature is enabled.
 */
class IsFeatureAvailableUseCase @Inject constructor(
    private val loggedInUserPort: LoggedInUserPort,
    private val buildConfigPort: BuildConfigurationPort,
    private val featureAvailabilityPort: FeatureAvailabilityStatePort
) {
    /**
     * Check whether the specified feature [featureKey] is enabled.
     */
    fun isFeatureEnabled(featureKey: DomainFeatureKey): Flow<Boolean> {
        // The when has no else branch, so adding a DomainFeatureKey entry requires a new branch
        // here.
        return when (featureKey) {
            DomainFeatureKey.REMOTE_CHECK_MENU -> {
                isAvailable(
                    key = featureKey,
                    enabledOnBuild = buildConfigPort.isRemoteCheckEnabled(),
                    accessibleToAdultsOnly = false
                )
            }
            DomainFeatureKey.REMOTE_CHECK_PAYMENTS -> {
                isAvailable(
                    key = featureKey,
                    enabledOnBuild = buildConfigPort.isRemoteCheckEnabled(),
                    accessibleToAdultsOnly = false
                )
            }
            // Remote assist keys are adults-only, so they stay false for a non-adult user even
            // when the stored state is true.
            DomainFeatureKey.REMOTE_ASSIST_MENU -> {
                isAvailable(
                    key = featureKey,
                    enabledOnBuild = buildConfigPort.isRemoteAssistEnabled(),
                    accessibleToAdultsOnly = true
                )
            }
            DomainFeatureKey.REMOTE_ASSIST_GET_STARTED -> {
                isAvailable(
                    key = featureKey,
                    enabledOnBuild = buildConfigPort.isRemoteAssistEnabled(),
                    accessibleToAdultsOnly = true
                )
            }
            DomainFeatureKey.BIMODAL -> {
                featureAvailabilityPort.isFeatureAvailable(featureKey)
            }
            // Unlike the other keys, KANSO_3 yields true when the build does not support it,
            // because defaultIfNotEnabledOnBuild is true.
            DomainFeatureKey.KANSO_3 -> {
                isAvailable(
                    key = featureKey,
                    enabledOnBuild = buildConfigPort.isFeatureKeySupported(featureKey),
                    accessibleToAdultsOnly = false,
                    defaultIfNotEnabledOnBuild = true
                )
            }
        }
    }

    private fun isAvailable(
        key: DomainFeatureKey,
        enabledOnBuild: Boolean,
        accessibleToAdultsOnly: Boolean,
        defaultIfNotEnabledOnBuild: Boolean = false
    ): Flow<Boolean> {
        return if (enabledOnBuild) {
            // isAdult is read once each time the flow is collected, so a change in the user's age
            // does not re-emit during that collection.
            val accessibleForAgeFlow: Flow<Boolean> =
                if (accessibleToAdultsOnly) flow { emit(loggedInUserPort.isAdult()) } else flowOf(true)
            // combine emits nothing until both flows have emitted, then emits the AND of their
            // latest values; for example, stored true and adult false gives false.
            combine(
                featureAvailabilityPort.isFeatureAvailable(key),
                accessibleForAgeFlow
            ) { a, b -> a && b }
        } else {
            // When the build flag is off, neither the stored state nor the user's age is
            // consulted.
            flowOf(defaultIfNotEnabledOnBuild)
        }
    }
}
