package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMParticipantRelationshipRole
import com.privario.cdm.CDMPersonPrivarioProgramRelationship
import com.privario.cdm.getValue

/**
 * The predicate holds no state, so a single object is shared. A relationship with no roles counts
 * as not enrolled, because any is false on an empty list.
 */
internal object HasParticipantRole :
    (CDMPersonPrivarioProgramRelationship) -> Boolean {

    // a recipient is enrolled when any of the relationship roles is a participant role
    override fun invoke(relationship: CDMPersonPrivarioProgramRelationship): Boolean =
        relationship.relationshipRoles.any { it.getValue() is CDMParticipantRelationshipRole }
}
