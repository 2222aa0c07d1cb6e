/*
 * Fetches a given atlas user's account settings remotely, building the entity identifier from the
 * user record and asking the dao with the shared auth context.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.atlas.model.AtlasUserDetails_1_2
import com.privario.cdm.CDMAccountSettings
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cds.CdsIdentifier
import io.reactivex.MaybeSource

internal class RemoteUserAccountSettingsLookup(
    private val dao: CdsFeatureAvailabilityStateDao,
    private val authContext: CdsFeatureAvailabilityStateDao.AuthContext,
) : (AtlasUserDetails_1_2) -> MaybeSource<out CDMAccountSettings> {

    /**
     * For username u1 the key is the owned identifier (root u1, ACCOUNT_SETTINGS singleton), the
     * same singleton key the local lookup reads.
     */
    override fun invoke(user: AtlasUserDetails_1_2): MaybeSource<out CDMAccountSettings> =
        // account settings are owned by the user's root identifier
        dao.getRemoteEntity(
            CdsIdentifier(CDMOwnedIdentifier(CDMRootIdentifier(user.username), CDMStaticIdentifiers.Singletons.ACCOUNT_SETTINGS)),
            authContext,
            CDMAccountSettings.SCHEMA,
        )
}
