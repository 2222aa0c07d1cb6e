/*
 * Reports ASHA streaming only when the sync state counts as synced and the audio input passes its
 * isAshaStreaming check.
 */
package com.privario.sabretooth.connection

import com.privario.sabretooth.model.isSynced
import com.privario.nucleussmart.device.abstraction.spapi.model.isAshaStreaming
import com.privario.sabretooth.model.SyncState
import com.privario.spapi.`val`.AudioInputTypeVal

internal object IsAshaStreaming : (AudioInputTypeVal.Enum, SyncState) -> Boolean {
    override fun invoke(
        audioInput: AudioInputTypeVal.Enum,
        syncState: SyncState,
    ): Boolean {
        // isSynced is evaluated first, so the audio input check runs only for synced states.
        return syncState.isSynced() && audioInput.isAshaStreaming()
    }
}
