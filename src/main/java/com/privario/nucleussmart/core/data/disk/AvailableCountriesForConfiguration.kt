/*
 * Turns a feature configuration into a stream of countries, choosing the source from the
 * configuration's availability strategy. For country-by-country availability it streams every
 * feature–country relationship, keeps only those AvailableCountryRelationshipFilter accepts for
 * this feature, and fetches each target with CountryRelationshipTargetLookup. General availability
 * streams every stored country. An unset or unavailable strategy completes empty.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMAvailabilityStrategy
import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMCountry
import com.privario.cdm.CDMFeatureConfiguration
import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.value
import com.privario.cds.CdsInstance
import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Emit the sequence of [CDMCountry] values available for a [CDMPrivarioFeature]
 * by a [CDMFeatureConfiguration].
 */
internal class AvailableCountriesForConfiguration(
        private val cdsInstance: CdsInstance,
        featureId: CDMRootIdentifier<out CDMPrivarioFeature>
) : (CDMFeatureConfiguration) -> ObservableSource<CDMCountry> {

    private val featureId = featureId

    override fun invoke(featureConfiguration: CDMFeatureConfiguration): ObservableSource<CDMCountry> {
        // The when has no else branch, so every strategy value and null must be listed; adding an
        // enum constant breaks compilation until it is handled here.
        return when (featureConfiguration.availability.value) {
            CDMAvailabilityStrategy.AVAILABLE_BY_COUNTRY -> {
                // flatMapMaybe merges the lookups, so the country order is not guaranteed.
                cdsInstance.getAll(CDMFeatureCountryRelationship.SCHEMA)
                        // Filter for __Available__ relationships from the feature.
                        .filter(AvailableCountryRelationshipFilter(featureId))
                        // Flat-map to the target of the relationship.
                        .flatMapMaybe(CountryRelationshipTargetLookup(cdsInstance))
            }

            CDMAvailabilityStrategy.GENERALLY_AVAILABLE -> {
                // all Countries are available
                cdsInstance.getAll(CDMCountry.SCHEMA)
            }

            null, CDMAvailabilityStrategy.UNAVAILABLE -> {
                // unavailable
                Observable.empty()
            }
        }
    }
}
