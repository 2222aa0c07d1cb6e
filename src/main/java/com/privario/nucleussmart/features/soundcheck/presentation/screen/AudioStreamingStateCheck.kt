/*
 * Looks up one fixed locus in the streaming pair, logs the entry, and returns true with that locus
 * only for StreamingStateIncompatible plus a true entry.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.common.util.SLog
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

private class AudioStreamingStateCheck(
    private val locus: Locus
) : Function2<SoundCheck.State, BiPair.Nullable<Boolean>, Pair<Boolean, Locus>> {

    override fun invoke(
        state: SoundCheck.State,
        canStream: BiPair.Nullable<Boolean>
    ): Pair<Boolean, Locus> {
        // Null counts as false here, though the log below still reports it as unknown.
        val canSetupAudioStreaming = canStream.get(locus) ?: false
        SLog.d("Audio-Streaming %s for locus %s, state: %s",
            when (canStream.get(locus)) {
                null -> "state is unknown"
                true -> "is set-up"
                false -> "is not set-up"
            },
            locus.toString(), state.toString()
        )

        val streamingStateIncompatible = state is SoundCheck.State.StreamingStateIncompatible
        // Any other state with streaming set up is logged as an error, and the result stays false.
        if (!streamingStateIncompatible && canSetupAudioStreaming) {
            SLog.e("Unexpected state: %s when streaming is set-up.", state.toString())
        }

        return Pair(streamingStateIncompatible && canSetupAudioStreaming, locus)
    }
}
