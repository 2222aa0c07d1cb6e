/*
 * Reduces a sync state to its synced flag for Boolean streams.
 */
package com.privario.clientremote.connection

import com.privario.sabretooth.model.SyncState

internal object SyncStatusSelector : (SyncState) -> Boolean {
    override fun invoke(it: SyncState): Boolean =
            it.isSynced
}
