package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector

/**
 * A function that determines if the specified [SpapiConnector] is synced.
 */
object SyncedCheck : (SpapiConnector) -> Boolean {

    /**
     * The flag is read at call time and never cached.
     */
    override fun invoke(connector: SpapiConnector): Boolean {
        return connector.isSynced
    }
}
