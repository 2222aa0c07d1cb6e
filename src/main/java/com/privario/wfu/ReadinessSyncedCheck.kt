/*
 * Passes a sync state only when that state reports isSynced.
 */
package com.privario.wfu

import com.privario.sabretooth.model.SyncState

internal object ReadinessSyncedCheck : (SyncState) -> Boolean {
    override fun invoke(it: SyncState): Boolean {
        return it.isSynced
    }
}
