/*
 * Treats two SyncState values as the same when their isSynced flags are equal.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.SyncState

internal object SameSyncedState : Function2<SyncState, SyncState, Boolean> {
    override fun invoke(prev: SyncState, next: SyncState): Boolean {
        return prev.isSynced == next.isSynced
    }
}
