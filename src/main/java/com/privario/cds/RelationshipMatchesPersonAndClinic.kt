/*
 * Predicate that keeps only relationships from the bound person's rootId to one given clinic; both
 * refSource and refTarget must be equal.
 */
package com.privario.cds

import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMPersonOrganisationRelationship
import com.privario.cdm.CDMRootIdentifier

internal class RelationshipMatchesPersonAndClinic(
    private val megaPerson: MegaPerson,
    identifier: CDMRootIdentifier<out CDMOrganisation>
) : (CDMPersonOrganisationRelationship) -> Boolean {

    private val clinicId = identifier

    override fun invoke(it: CDMPersonOrganisationRelationship): Boolean {
        return it.refSource == megaPerson.rootId && it.refTarget == clinicId
    }
}
