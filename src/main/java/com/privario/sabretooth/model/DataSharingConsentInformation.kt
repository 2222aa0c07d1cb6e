/*
 * Bundles a clinic name and consent state with a person-organisation relationship, deriving
 * clinicId from its refTarget once, at construction.
 */
package com.privario.sabretooth.model

import com.privario.cdm.CDMOrganisation
import com.privario.cdm.CDMPersonOrganisationRelationship
import com.privario.cdm.CDMRootIdentifier

data class DataSharingConsentInformation(
    val clinicName: String,
    val consentState: DataSharingConsentState,
    val relationship: CDMPersonOrganisationRelationship,
) {

    val clinicId: CDMRootIdentifier<CDMOrganisation> = relationship.refTarget

}
