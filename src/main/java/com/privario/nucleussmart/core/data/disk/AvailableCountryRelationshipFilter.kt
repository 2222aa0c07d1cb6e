/*
 * Predicate that decides which feature–country relationships count when streaming countries by
 * availability.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMAvailableRelationshipRole
import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.value

/**
 * Filter for relations between a [CDMPrivarioFeature] and a [CDMCountry]
 * with a [CDMAvailableRelationshipRole].
 *
 */
internal class AvailableCountryRelationshipFilter(featureId: CDMRootIdentifier<out CDMPrivarioFeature>) :
        (CDMFeatureCountryRelationship) -> Boolean {

    private val featureId = featureId

    override fun invoke(relationship: CDMFeatureCountryRelationship): Boolean {
        // Both checks must hold: the relationship starts at this feature, and at least one role's
        // value is an available role; an empty role list is rejected because any is false on it.
        return relationship.refSource == featureId &&
                relationship.relationshipRoles.any { it.value is CDMAvailableRelationshipRole }
    }
}
