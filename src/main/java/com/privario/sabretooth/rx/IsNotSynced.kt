/*
 * Predicate that is true when the given SyncState is not synced.
 */
package com.privario.sabretooth.rx

import com.privario.sabretooth.model.SyncState

internal object IsNotSynced : Function1<SyncState, Boolean> {
    override fun invoke(it: SyncState): Boolean {
        return !it.isSynced
    }
}
