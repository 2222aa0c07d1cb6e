package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.AudioStreamingStateChange
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

/**
 * Creates an [AudioStreamingStateChange] for the locus if its current state is known, marked as changed
 * when the stored value does not align with the state of the processor.
 */
internal class AudioStreamingChangeForLocus(
        private val currentState: BiPair.Nullable<AshaState>,
        private val accumulator: BiPair.Nullable<AudioStreamingStateChange>
) : (Locus) -> AudioStreamingStateChange? {

    /**
     * Null when the locus state is unknown. A locus absent from the accumulator compares null
     * against canStream, so it counts as changed. Example: previous true, current false gives
     * (false, changed).
     */
    override fun invoke(locus: Locus): AudioStreamingStateChange? =
            currentState[locus]?.let { currentState ->
                AudioStreamingStateChange(
                        currentState.canStream,
                        accumulator[locus]?.streamingEnabled != currentState.canStream
                )
            }

}
