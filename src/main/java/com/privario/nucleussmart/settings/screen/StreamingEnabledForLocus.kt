package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.AudioStreamingStateChange
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

/**
 * Gets the streaming enabled state if the streaming has changed for the given locus, or null
 * if it has not.
 */
internal class StreamingEnabledForLocus(
        private val audioStreamingStateChangedRecord: BiPair.Nullable<AudioStreamingStateChange>
) : (Locus) -> Boolean? {

    /**
     * Null both for an unknown locus and for a known but unchanged one, so callers cannot tell
     * these cases apart.
     */
    override fun invoke(locus: Locus): Boolean? =
            audioStreamingStateChangedRecord[locus]?.let { change ->
                change.streamingEnabled.takeIf {
                    audioStreamingStateChangedRecord[locus]?.hasChanged == true
                }
            }
}
