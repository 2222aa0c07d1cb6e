/*
 * Returns the isSynced flag carried by the given sync state.
 */
package com.privario.wfu

import com.privario.sabretooth.model.SyncState

internal object SyncedAndMapper : (SyncState) -> Boolean {
    override fun invoke(it: SyncState): Boolean {
        return it.isSynced
    }
}
