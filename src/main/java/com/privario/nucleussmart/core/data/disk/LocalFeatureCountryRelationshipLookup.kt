/*
 * Resolves a feature-country relationship by identifier from the local CdsInstance with the
 * relationship schema; it has the same function type as the remote variant, so either can be
 * handed to the availability check.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cds.CdsInstance
import io.reactivex.Maybe

internal class LocalFeatureCountryRelationshipLookup(
    private val instance: CdsInstance,
) : (CDMRelationshipIdentifier<out CDMFeatureCountryRelationship>) -> Maybe<CDMFeatureCountryRelationship> {

    override fun invoke(id: CDMRelationshipIdentifier<out CDMFeatureCountryRelationship>): Maybe<CDMFeatureCountryRelationship> =
        instance.get(id, CDMFeatureCountryRelationship.SCHEMA)
}
