package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMAvailableRelationshipRole
import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.getValue

/**
 * Checks whether any role of the relationship marks the feature as available.
 */
internal object HasAvailableRole : (CDMFeatureCountryRelationship) -> Boolean {
    /**
     * True if at least one role is available; an empty role list gives false.
     */
    override fun invoke(countryRelationship: CDMFeatureCountryRelationship): Boolean =
        countryRelationship.relationshipRoles
            .any { role -> role.getValue() is CDMAvailableRelationshipRole }
}
