/*
 * Predicate that returns the given sync state's isSynced flag.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.sabretooth.model.SyncState

internal object SyncedCheck : (SyncState) -> Boolean {
    override fun invoke(it: SyncState) = it.isSynced
}
