/*
 * True only for SyncState.SYNCED; every other sync state, including SYNCING_CONFIGURATION, yields
 * false.
 */
package com.privario.sabretooth.connection

import com.privario.sabretooth.model.SyncState

internal object IsSyncedCheck : (SyncState) -> Boolean {
    override fun invoke(syncState: SyncState): Boolean {
        return syncState == SyncState.SYNCED
    }
}
