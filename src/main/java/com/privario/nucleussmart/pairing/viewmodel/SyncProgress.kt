/*
 * Maps a sync state to how far it lies from OUT_OF_SYNC_WITH_REMOTE toward SYNCED, capped at 1.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.model.SyncState
import kotlin.math.min

internal object SyncProgress : (SyncState) -> Float {
    /**
     * Example: with levels 1 and 3, level 2 gives 0.5. A level below the lower bound gives a
     * negative value.
     */
    override fun invoke(syncState: SyncState) =
        (min(
            SyncState.SYNCED.level - SyncState.OUT_OF_SYNC_WITH_REMOTE.level,
            syncState.level - SyncState.OUT_OF_SYNC_WITH_REMOTE.level
        ) / (SyncState.SYNCED.level - SyncState.OUT_OF_SYNC_WITH_REMOTE.level).toFloat())
}
