/*
 * Disconnects a connector only when the given config is obsolete; otherwise it returns an
 * already-completed Completable, so callers can chain the result either way.
 */
package com.privario.clientremote.connection

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.manager.AtlasConfigurationManager

import io.reactivex.Completable

internal class ObsoleteConfigDisconnector(
    private val config: AtlasConfigurationManager.AtlasConfig
): (SpapiConnector) -> Completable {

    override fun invoke(connector: SpapiConnector): Completable =
        if (config.isObsolete())
            connector.disconnect()
        else
            Completable.complete()

}
