/*
 * Turns optional account settings into a yes/no availability for one feature. It takes the
 * account's jurisdiction country and builds the feature–country relationship identifier. It then
 * asks the injected lookup for that relationship and lets HasAvailableRole decide from its roles.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMAccountSettings
import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cdm.CDMRootIdentifier
import com.privario.common.util.SLog
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toNullable

import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * Checks whether [featureId] is available in the jurisdiction country of the account settings.
 */
internal class CountryRelationshipAvailability(private val featureId: CDMRootIdentifier<out CDMPrivarioFeature>,
                                              private val getFeatureCountryRelationship: (CDMRelationshipIdentifier<out CDMFeatureCountryRelationship>) -> Maybe<CDMFeatureCountryRelationship>
) : (Option<out CDMAccountSettings>) -> MaybeSource<out Boolean> {
    override fun invoke(accountSettingsOption: Option<out CDMAccountSettings>): MaybeSource<Boolean> {
        val countryId = accountSettingsOption
            .toNullable()
            ?.refJurisdictionCountry

        // Absent settings and settings without a jurisdiction country both yield false rather than
        // an empty result.
        return if (countryId == null) {
            SLog.e("Didn't find country information")
            Maybe.just(false)
        } else {
            val relationshipId = CDMRelationshipIdentifier<CDMFeatureCountryRelationship>(featureId, countryId)
            // Emits true or false when the relationship exists. When the lookup completes empty,
            // the result stays empty after the warning, so callers must handle receiving no value.
            getFeatureCountryRelationship(relationshipId)
                .map(HasAvailableRole)
                .doOnComplete {
                    SLog.w("Country feature relationship %s not found", relationshipId)
                }
        }
    }
}
