/*
 * Function object that turns a list of streaming states into a
 * SoundCheckStreamingStateCompatibility; StreamingStateCompatibilityFunction uses it as its final
 * map step.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.SoundCheckStreamingStateCompatibility
import com.privario.spapi.SpapiClient.StreamingState

/**
 * Function that builds a [SoundCheckStreamingStateCompatibility] using a list of [StreamingState].
 */
internal object CompatibilityFromStatesFunction : (List<StreamingState>) -> SoundCheckStreamingStateCompatibility {

    /**
     * Delegates entirely to fromStreamingStates and passes the list as given.
     */
    override fun invoke(streamingStates: List<StreamingState>) =
            SoundCheckStreamingStateCompatibility.fromStreamingStates(streamingStates)
}
