/*
 * Answers whether one feature is geo-available from data held in a given CdsInstance, producing a
 * single Boolean that is false when no answer can be found.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMRootIdentifier
import com.privario.cds.CdsInstance
import io.reactivex.Maybe
import io.reactivex.SingleSource

class CdsFeatureAvailabilityStateDaoWithInstanceSingle(
    private val dao: CdsFeatureAvailabilityStateDao,
    private val featureId: CDMRootIdentifier<out CDMPrivarioFeature>,
) : (CdsInstance) -> SingleSource<out Boolean> {

    /**
     * All three lookups are bound to the same instance, so configuration, settings and country
     * data come from one store.
     */
    override fun invoke(it: CdsInstance): SingleSource<out Boolean> =
        dao.isFeatureGeoAvailable(
            featureId,
            LocalFeatureConfigurationLookup(it),
            LocalAccountSettingsLookup(it),
            LocalFeatureCountryRelationshipLookup(it)
        )
            // log when the availability could not be determined
            .switchIfEmpty(Maybe.fromCallable(UndeterminedAvailabilityFallback(featureId)))
            .toSingle(false)
}
