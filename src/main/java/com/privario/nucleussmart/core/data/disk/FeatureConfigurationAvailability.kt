package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMAccountSettings
import com.privario.cdm.CDMAvailabilityStrategy
import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMFeatureConfiguration
import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.getValue
import com.privario.sabretooth.rx.toOptionalSingle
import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * Decides whether a feature is available for the current account from its configuration. Account
 * settings and country relationships come from the supplied lookups, so one class serves both
 * local and remote sources.
 */
internal class FeatureConfigurationAvailability(
    private val getAccountSettings: () -> Maybe<CDMAccountSettings>,
    private val featureId: CDMRootIdentifier<out CDMPrivarioFeature>,
    private val getFeatureCountryRelationship: (CDMRelationshipIdentifier<out CDMFeatureCountryRelationship>) -> Maybe<CDMFeatureCountryRelationship>
) : (CDMFeatureConfiguration) -> MaybeSource<out Boolean> {

    override fun invoke(featureConfiguration: CDMFeatureConfiguration): MaybeSource<out Boolean> =
        // the type of feature availability is specified as a field on the feature configuration
        when (featureConfiguration.availability.getValue()) {
            // without an explicit availability state the feature is not available
            null -> Maybe.just(false)

            // explicitly not available never includes it
            CDMAvailabilityStrategy.UNAVAILABLE -> Maybe.just(false)

            // Generally available features need no account or country lookup.
            CDMAvailabilityStrategy.GENERALLY_AVAILABLE -> Maybe.just(true)

            // availability by country is resolved from the user's account settings
            CDMAvailabilityStrategy.AVAILABLE_BY_COUNTRY -> {
                // The check is built on each call, capturing the feature id and the relationship
                // lookup.
                val countryCheck = CountryRelationshipAvailability(featureId, getFeatureCountryRelationship)
                // On a Single, flatMapMaybe always invokes the country check, so the check decides
                // the outcome for whatever the converted account lookup yields.
                getAccountSettings()
                    .toOptionalSingle()
                    .flatMapMaybe { countryCheck(it) }
            }
        }
}
