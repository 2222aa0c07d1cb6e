/*
 * Maps a feature–country relationship to the country it points at by fetching the relationship's
 * target with the country schema.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMCountry
import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cds.CdsInstance
import io.reactivex.MaybeSource

/**
 * Lookup the target [CDMCountry] for a relationship.
 */
internal class CountryRelationshipTargetLookup(private val cdsInstance: CdsInstance) :
        (CDMFeatureCountryRelationship) -> MaybeSource<CDMCountry> {

    override fun invoke(relationship: CDMFeatureCountryRelationship): MaybeSource<CDMCountry> {
        // Used with flatMapMaybe, so each relationship yields at most one country.
        return cdsInstance.get(relationship.refTarget, CDMCountry.SCHEMA)
    }
}
