/*
 * Reads the account-settings singleton from the local CdsInstance for availability checks; the
 * Maybe lets callers treat absent settings as empty.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMAccountSettings
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cds.CdsInstance
import io.reactivex.Maybe

internal class LocalAccountSettingsLookup(
    private val instance: CdsInstance,
) : () -> Maybe<CDMAccountSettings> {

    override fun invoke(): Maybe<CDMAccountSettings> =
        instance.getOwnedEntity(CDMStaticIdentifiers.Singletons.ACCOUNT_SETTINGS, CDMAccountSettings.SCHEMA)
}
