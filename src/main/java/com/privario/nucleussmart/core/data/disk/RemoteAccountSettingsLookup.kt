/*
 * Loads account settings remotely in two steps: fetch the atlas user response, then fetch that
 * user's settings entity with the same auth context; an empty user response yields empty settings.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMAccountSettings
import com.privario.cds.getUserResponse
import io.reactivex.Maybe

internal class RemoteAccountSettingsLookup(
    private val dao: CdsFeatureAvailabilityStateDao,
    private val authContext: CdsFeatureAvailabilityStateDao.AuthContext,
) : () -> Maybe<CDMAccountSettings> {

    override fun invoke(): Maybe<CDMAccountSettings> {
        val getAccountSettings = RemoteUserAccountSettingsLookup(dao, authContext)
        return dao.atlas.getUserResponse(dao.atlasAccountDao)
            .flatMap { getAccountSettings(it) }
    }
}
