/*
 * Fetches a feature configuration through the dao's remote entity call, wrapping the owned
 * identifier in a CdsIdentifier and using the caller's auth context and the configuration schema;
 * it shares the local lookup's function type.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMFeatureConfiguration
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cds.CdsIdentifier
import io.reactivex.Maybe

internal class RemoteFeatureConfigurationLookup(
    private val dao: CdsFeatureAvailabilityStateDao,
    private val authContext: CdsFeatureAvailabilityStateDao.AuthContext,
) : (CDMOwnedIdentifier<out CDMFeatureConfiguration>) -> Maybe<CDMFeatureConfiguration> {

    override fun invoke(id: CDMOwnedIdentifier<out CDMFeatureConfiguration>): Maybe<CDMFeatureConfiguration> =
        dao.getRemoteEntity(
            CdsIdentifier(id),
            authContext,
            CDMFeatureConfiguration.SCHEMA,
        )
}
