/*
 * Predicate that is true only for the SYNCED sync state.
 */
package com.privario.clientremote.connection

import com.privario.sabretooth.model.SyncState

internal object IsSynced : Function1<SyncState, Boolean> {
    override fun invoke(it: SyncState) = it == SyncState.SYNCED
}
