/*
 * Ignores the sync state it receives and instead reports whether the held connector is currently
 * synced.
 */
package com.privario.wfu

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.SyncState

internal class ConnectorSyncedCheck(private val connector: SpapiConnector) : (SyncState) -> Boolean {
    override fun invoke(it: SyncState): Boolean {
        return connector.isSynced
    }
}
