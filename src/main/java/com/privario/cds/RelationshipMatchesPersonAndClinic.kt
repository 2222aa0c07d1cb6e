package com.privario.cds

import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMPersonOrganisationRelationship
import com.privario.cdm.CDMRootIdentifier

internal class RelationshipMatchesPersonAndClinic(
    private val megaPerson: MegaPerson,
    identifier: CDMRootIdentifier<out CDMOrganisation>
) : (CDMPersonOrganisationRelationship) -> Boolean {

    /**
     * The unchecked cast only changes the generic variance so the refTarget comparison compiles;
     * the object is unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    private val clinicId = identifier as CDMRootIdentifier<CDMOrganisation>

    override fun invoke(it: CDMPersonOrganisationRelationship): Boolean {
        return it.refSource == megaPerson.rootId && it.refTarget == clinicId
    }
}
