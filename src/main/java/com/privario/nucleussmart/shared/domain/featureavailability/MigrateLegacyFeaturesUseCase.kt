package com.privario.nucleussmart.shared.domain.featureavailability

import com.privario.common.util.SLog
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * Copies the legacy feature gating information into the new feature gate storage,
 * unless that storage is already populated.
 */
class MigrateLegacyFeaturesUseCase @Inject constructor(
    private val legacyFeatureGatesPort: LegacyFeatureGatesPort,
    private val featureGateMigrationTargetPort: FeatureGateMigrationTargetPort
) {

    suspend operator fun invoke() { // Returning Unit so we don't accidentally propagate any `Exception`s beyond this use case
        try {
            SLog.i("Migrate legacy features")

            // If we've already migrated the features into the new storage,
            // then don't do anything, but this isn't an error condition.
            if (featureGateMigrationTargetPort.hasExistingFeatureGates()) {
                SLog.i("New feature source already populated")
                return
            }

            // Keys are queried one at a time. If any lookup throws, the whole migration stops and
            // nothing is saved.
            val legacyStates = DomainFeatureKey.entries.mapNotNull { featureKey ->
                // Find the old gate
                // Return `null` if current [DomainFeatureKey] isn't presented in the legacy feature gate
                legacyFeatureGatesPort.hasLegacyAccessTo(featureKey)?.let {
                    featureKey to it
                }
            }

            when {
                // Nothing is written to the target in this case.
                legacyStates.isEmpty() -> SLog.i("No legacy features to migrate")
                else -> {
                    SLog.i("Migrating legacy features as: %s", legacyStates)
                    featureGateMigrationTargetPort.saveAll(legacyStates)
                }
            }
            SLog.i("Finished migration of legacy features")
        } catch (e: CancellationException) {
            SLog.i("Migration coroutine cancelled")
            // java.util.concurrent.CancellationException is an Exception, so without this rethrow
            // the catch below would swallow cancellation.
            throw e
        } catch (e: Exception) {
            // Any other failure is only logged, and the caller sees a normal return.
            SLog.issue(
                "Legacy Feature Gate Migration",
                "Failed to migrate legacy feature gating information",
                "Failed to migrate legacy feature gating information",
                e
            )
        }
    }
}
