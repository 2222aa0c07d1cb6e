/*
 * Function object that binds a CdsInstance, so a list of person-organisation relationships can be
 * turned into that instance's data sharing consent lookup.
 */
package com.privario.cds

import com.privario.cdm.CDMPersonOrganisationRelationship
import com.privario.sabretooth.model.DataSharingConsentInformation
import io.reactivex.MaybeSource

internal class DataSharingConsentLookup(
    private val instance: CdsInstance
) : (List<CDMPersonOrganisationRelationship>) -> MaybeSource<out DataSharingConsentInformation> {
    override fun invoke(relationships: List<CDMPersonOrganisationRelationship>): MaybeSource<out DataSharingConsentInformation> {
        return instance.getDataSharingConsent(relationships)
    }
}
