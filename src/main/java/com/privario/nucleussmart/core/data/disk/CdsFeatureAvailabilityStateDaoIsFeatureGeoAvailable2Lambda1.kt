package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMAccountSettings
import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cdm.CDMRootIdentifier
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable
import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * The per-country check of a feature available by country: the account's jurisdiction country
 * selects the feature-country relationship, which makes the feature available when it carries the
 * available role. Without account settings or a jurisdiction country the answer is false; a
 * missing relationship leaves the result empty.
 */
internal class CdsFeatureAvailabilityStateDaoIsFeatureGeoAvailable2Lambda1(
    private val featureId: CDMRootIdentifier<out CDMPrivarioFeature>,
    private val getFeatureCountryRelationship: (CDMRelationshipIdentifier<out CDMFeatureCountryRelationship>) -> Maybe<CDMFeatureCountryRelationship>
) : (Option<CDMAccountSettings>) -> MaybeSource<out Boolean> {
    override fun invoke(accountSettings: Option<CDMAccountSettings>): MaybeSource<out Boolean> {
        val country = accountSettings.toNullable()?.refJurisdictionCountry ?: return Maybe.just(false)
        return getFeatureCountryRelationship(CDMRelationshipIdentifier<CDMFeatureCountryRelationship>(featureId, country))
            .map { HasAvailableRole(it) }
    }
}
