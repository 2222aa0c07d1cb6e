/*
 * Answers legacy feature-gate questions by reading feature configuration, country availability,
 * programme enrolment and minimum app versions from CDS. hasLegacyAccessTo maps each domain key to
 * one or more lookups. Each lookup goes through lookupCdsValue, which gets the CDS instance, runs
 * an Rx Maybe query built by the companion-object extension functions, and suspends on the IO
 * dispatcher until that query yields a value. A Maybe that completes empty, or an absent CDS
 * instance, becomes null, so null means CDS gave no answer and is kept apart from an explicit
 * false.
 */
package com.privario.nucleussmart.shared.services.featureavailability

import com.privario.cdm.CDMAccountSettings
import com.privario.cdm.CDMAvailabilityStrategy
import com.privario.cdm.CDMAvailableRelationshipRole
import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMPrivarioProgram
import com.privario.cdm.CDMFeatureConfiguration
import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMParticipantRelationshipRole
import com.privario.cdm.CDMPerson
import com.privario.cdm.CDMPersonPrivarioProgramRelationship
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cdm.CDMRemoteAssistFeatureConfiguration
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cdm.getValue
import com.privario.cds.Cds
import com.privario.cds.CdsInstance
import com.privario.cds.rxRootId
import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.featureavailability.DomainFeatureKey
import com.privario.nucleussmart.shared.domain.featureavailability.LegacyFeatureGatesPort
import com.privario.sabretooth.model.ApplicationVersionProvider
import com.privario.sabretooth.model.SemanticVersion
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.nullableAnd

import io.reactivex.Maybe

import javax.inject.Inject

import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.awaitSingleOrNull

/**
 * CDS-backed adapter for [LegacyFeatureGatesPort].
 *
 * Returns `null` for [DomainFeatureKey.KANSO_3].
 *
 * [DomainFeatureKey.REMOTE_ASSIST_GET_STARTED] is granted when the application version is at
 * least the remote assist minimum version configured in CDS.
 */
public class CdsFeatureGatesAdapter @Inject constructor(
        private val cds: Cds,
        private val applicationVersionProvider: ApplicationVersionProvider,
        private val dispatcherProvider: DispatcherProvider
) : LegacyFeatureGatesPort {

    /**
     * Shared bridge from Rx to coroutines: the query is run on the IO dispatcher, and an empty
     * Maybe at either step is returned as null rather than thrown.
     */
    private suspend fun <T> lookupCdsValue(lookup: (CdsInstance) -> Maybe<T>): T? =
            withContext(dispatcherProvider.IO) {
                // If maybeInstance completes empty, lookup is never invoked and the result is
                // null.
                cds.maybeInstance().flatMap { lookup(it) }.awaitSingleOrNull()
            }

    /**
     * Resolves the current person's root id first, then checks that person's relationship to the
     * programme, so a missing root id or relationship gives null.
     */
    private suspend fun lookupEnrolment(programId: CDMRootIdentifier<CDMPrivarioProgram>): Boolean? =
            lookupCdsValue { instance ->
                instance.rootIdProvider.rxRootId.flatMap { rootId ->
                    instance.isProgramParticipant(rootId, programId)
                }
            }

    /**
     * True or false follows the feature's availability strategy; null when the configuration, its
     * strategy or needed country data is missing.
     */
    private suspend fun lookupFeature(featureId: CDMRootIdentifier<CDMPrivarioFeature>): Boolean? =
            lookupCdsValue { instance -> instance.featureAvailable(featureId) }

    /**
     * Every branch returns null when CDS lacks the data, so callers can tell "unknown" from
     * "denied".
     */
    override suspend fun hasLegacyAccessTo(feature: DomainFeatureKey): Boolean? =
            when (feature) {
                DomainFeatureKey.BIMODAL ->
                    lookupFeature(CDMStaticIdentifiers.Features.BIMODAL)

                DomainFeatureKey.REMOTE_CHECK_MENU -> {
                    // The two lookups run one after another, the feature check first, and each
                    // switches to IO separately.
                    val isFeatureEnabled = lookupFeature(CDMStaticIdentifiers.Features.REMOTE_CHECK_ANDROID)
                    val hasEnrolment = lookupEnrolment(CDMStaticIdentifiers.ClinicalPrograms.REMOTE_CARE)
                    isFeatureEnabled.nullableAnd(hasEnrolment)
                }

                DomainFeatureKey.REMOTE_CHECK_PAYMENTS ->
                    lookupFeature(CDMStaticIdentifiers.Features.REMOTE_CHECK_PAYMENTS)

                DomainFeatureKey.REMOTE_ASSIST_MENU -> {
                    val isFeatureEnabled = lookupFeature(CDMStaticIdentifiers.Features.REMOTE_ASSIST)
                    val hasEnrolment = lookupEnrolment(CDMStaticIdentifiers.ClinicalPrograms.REMOTE_CARE)
                    isFeatureEnabled.nullableAnd(hasEnrolment)
                }

                // Example: if CDS holds no Android minimum, remoteAssistMinVersion completes
                // empty, versionJava is null and the result is null rather than false; otherwise
                // the running version is compared against the configured minimum.
                DomainFeatureKey.REMOTE_ASSIST_GET_STARTED -> {
                    val versionJava = lookupCdsValue { it.remoteAssistMinVersion() }
                    versionJava?.let { applicationVersionProvider.version >= it }
                }

                // KANSO_3 is not answered from CDS here.
                DomainFeatureKey.KANSO_3 -> null
            }

    companion object {
        // Completes empty when no minimum Android version is configured.
        private fun CdsInstance.remoteAssistMinVersion(): Maybe<SemanticVersion> =
                get(
                        CDMOwnedIdentifier(
                                CDMStaticIdentifiers.Features.REMOTE_ASSIST,
                                CDMStaticIdentifiers.Singletons.FEATURE_CONFIGURATION,
                        ),
                        CDMRemoteAssistFeatureConfiguration.SCHEMA,
                ).flatMap { config ->
                    config.minAppVersion()?.let { Maybe.just(it) } ?: Maybe.empty()
                }

        /**
         * Null when any link in the chain, from the configuration through the Android entry to its
         * value, is absent.
         */
        private fun CDMRemoteAssistFeatureConfiguration.minAppVersion(): SemanticVersion? =
                minNucleusSmartVersion
                        ?.android
                        ?.getValue()
                        ?.let { SemanticVersion.from(it) }

        /**
         * Without a jurisdiction country on the account, this completes empty instead of guessing.
         * With one, the result is true only if some role on the feature–country relationship is an
         * available role.
         */
        private fun CdsInstance.countryAvailability(
                accountSettings: CDMAccountSettings,
                feature: CDMFeatureConfiguration,
        ): Maybe<Boolean> = accountSettings.refJurisdictionCountry
                ?.let { refJurisdictionCountry ->
                    get(
                            CDMRelationshipIdentifier(feature.belongsTo, refJurisdictionCountry),
                            CDMFeatureCountryRelationship.SCHEMA,
                    ).map { relationship ->
                        relationship.relationshipRoles.any { it.getValue() is CDMAvailableRelationshipRole }
                    }
                            .doOnComplete {
                                // For a Maybe, doOnComplete fires only on the empty case, so this
                                // warns only when no feature–country relationship exists, never
                                // after a value is emitted.
                                SLog.w(
                                        "Country availability not found for feature id: %s, country id: %s",
                                        feature.belongsTo,
                                        accountSettings.refJurisdictionCountry?.value?.rawString,
                                )
                            }
                }
                ?: Maybe.empty()

        /**
         * Reads the feature's configuration singleton and branches on its availability strategy.
         */
        private fun CdsInstance.featureAvailable(
                featureId: CDMRootIdentifier<CDMPrivarioFeature>,
        ): Maybe<Boolean> = get(
                CDMOwnedIdentifier(featureId, CDMStaticIdentifiers.Singletons.FEATURE_CONFIGURATION),
                CDMFeatureConfiguration.SCHEMA,
        ).flatMap { featureConfig ->
            when (featureConfig.availability.getValue()) {
                CDMAvailabilityStrategy.GENERALLY_AVAILABLE -> Maybe.just(true)
                // Country-based availability needs the account settings singleton; if that is
                // missing, the chain completes empty.
                CDMAvailabilityStrategy.AVAILABLE_BY_COUNTRY -> getOwnedEntity(
                        CDMStaticIdentifiers.Singletons.ACCOUNT_SETTINGS,
                        CDMAccountSettings.SCHEMA
                ).flatMap { countryAvailability(it, featureConfig) }
                CDMAvailabilityStrategy.UNAVAILABLE -> Maybe.just(false)
                // A configuration with no strategy value yields empty, so the caller sees null
                // rather than false.
                null -> Maybe.empty()
            }
        }

        /**
         * True only when at least one role on the person–programme relationship is a participant
         * role; a missing relationship completes empty.
         */
        private fun CdsInstance.isProgramParticipant(
                rootId: CDMRootIdentifier<CDMPerson>,
                program: CDMRootIdentifier<CDMPrivarioProgram>,
        ): Maybe<Boolean> = get(
                CDMRelationshipIdentifier(rootId, program),
                CDMPersonPrivarioProgramRelationship.SCHEMA,
        ).map { relationship ->
            relationship.relationshipRoles.any { it.getValue() is CDMParticipantRelationshipRole }
        }
    }
}
