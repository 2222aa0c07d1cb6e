/*
 * Predicate that keeps relationships whose source equals the bound person's rootId, whatever their
 * target.
 */
package com.privario.cds

import com.privario.cdm.CDMPersonOrganisationRelationship

internal class RelationshipMatchesPerson(
    private val megaPerson: MegaPerson
) : (CDMPersonOrganisationRelationship) -> Boolean {
    override fun invoke(it: CDMPersonOrganisationRelationship): Boolean = it.refSource == megaPerson.rootId
}
