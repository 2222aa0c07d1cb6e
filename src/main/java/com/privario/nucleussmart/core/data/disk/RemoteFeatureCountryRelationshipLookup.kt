/*
 * Fetches a feature-country relationship through the dao's remote entity call, wrapping the
 * relationship identifier in a CdsIdentifier with the held auth context and relationship schema,
 * matching the local country-relationship lookup's function type.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cds.CdsIdentifier
import io.reactivex.Maybe

internal class RemoteFeatureCountryRelationshipLookup(
    private val dao: CdsFeatureAvailabilityStateDao,
    private val authContext: CdsFeatureAvailabilityStateDao.AuthContext,
) : (CDMRelationshipIdentifier<out CDMFeatureCountryRelationship>) -> Maybe<CDMFeatureCountryRelationship> {

    override fun invoke(id: CDMRelationshipIdentifier<out CDMFeatureCountryRelationship>): Maybe<CDMFeatureCountryRelationship> =
        dao.getRemoteEntity(
            CdsIdentifier(id),
            authContext,
            CDMFeatureCountryRelationship.SCHEMA,
        )
}
