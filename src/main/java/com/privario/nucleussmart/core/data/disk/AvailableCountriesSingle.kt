/*
 * Fetches the feature configuration by its owned identifier and collects the countries that
 * AvailableCountriesForConfiguration streams for it into a single list.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMCountry
import com.privario.cdm.CDMFeatureConfiguration
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.CdsInstance
import io.reactivex.SingleSource

/**
 * Look up the available [CDMCountry] values of a [CDMPrivarioFeature]
 * by a [CDMFeatureConfiguration].
 */
class AvailableCountriesSingle(
        private val configId: CDMOwnedIdentifier<CDMFeatureConfiguration>,
        private val featureId: CDMRootIdentifier<out CDMPrivarioFeature>
) : (CdsInstance) -> SingleSource<List<CDMCountry>> {

    override fun invoke(cdsInstance: CdsInstance): SingleSource<List<CDMCountry>> {
        // toList emits a list even when no country arrives, so an unavailable configuration gives
        // an empty list rather than an error.
        return cdsInstance.get(configId, CDMFeatureConfiguration.SCHEMA)
                .flatMapObservable(AvailableCountriesForConfiguration(cdsInstance, featureId))
                .toList()
    }
}
