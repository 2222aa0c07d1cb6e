/*
 * Function object that maps a person-organisation relationship to the identifier of its target
 * organisation, read from refTarget.
 */
package com.privario.cds

import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMPersonOrganisationRelationship
import com.privario.cdm.CDMRootIdentifier

internal object DataSharingRelationshipTarget : (CDMPersonOrganisationRelationship) -> CDMRootIdentifier<CDMOrganisation> {
    override fun invoke(it: CDMPersonOrganisationRelationship): CDMRootIdentifier<CDMOrganisation> = it.refTarget
}
