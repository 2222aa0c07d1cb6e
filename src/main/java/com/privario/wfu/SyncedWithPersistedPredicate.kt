/*
 * Passes only sync states whose isSyncedWithPersisted flag is set.
 */
package com.privario.wfu

import com.privario.sabretooth.model.SyncState

internal object SyncedWithPersistedPredicate : (SyncState) -> Boolean {
    override fun invoke(it: SyncState) = it.isSyncedWithPersisted
}
