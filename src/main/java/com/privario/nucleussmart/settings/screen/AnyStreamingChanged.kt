/*
 * Reports whether either locus in the pair holds a streaming change marked as changed.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.AudioStreamingStateChange
import com.privario.sabretooth.model.BiPair

/**
 * Is there any streaming that has changed.
 */
internal object AnyStreamingChanged : (BiPair.Nullable<AudioStreamingStateChange>) -> Boolean {

    /**
     * Returns false when no entry has hasChanged set.
     */
    override fun invoke(audioStreamingStateChangedRecord: BiPair.Nullable<AudioStreamingStateChange>) =
            audioStreamingStateChangedRecord.any { it.hasChanged }
}
