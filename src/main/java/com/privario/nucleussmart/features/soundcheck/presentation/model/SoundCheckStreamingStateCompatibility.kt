/*
 * Reduces a list of streaming states to one verdict on whether streaming could affect Sound Check.
 * The three checks run in order, and the first match wins.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.model

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClient.StreamingState.STREAMING_STATE_NOT_SET_UP
import com.privario.spapi.SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED
import com.privario.spapi.SpapiClient.StreamingState.STREAMING_STATE_UNKNOWN
import com.privario.spapi.SpapiClient.StreamingState.STREAMING_STATE_UNSUPPORTED

/**
 * Defines whether streaming may impact Sound Check.
 */
enum class SoundCheckStreamingStateCompatibility {
    UNSUPPORTED,
    TENTATIVE,
    NO_IMPACT,
    ;

    companion object {

        fun fromStreamingStates(
            streamingStates: List<SpapiClient.StreamingState>
        ): SoundCheckStreamingStateCompatibility =
            when {
                // An empty list also satisfies all, so it yields NO_IMPACT.
                streamingStates.all {
                    it == STREAMING_STATE_UNSUPPORTED ||
                        it == STREAMING_STATE_NOT_SET_UP ||
                        it == STREAMING_STATE_UNKNOWN
                } -> {
                    NO_IMPACT
                }
                // Reached only if some state falls outside the three above. For [UNKNOWN,
                // SET_UP_AND_ENABLED], the first check fails and this one matches, giving
                // UNSUPPORTED.
                streamingStates.any {
                    it == STREAMING_STATE_SET_UP_AND_ENABLED
                } -> {
                    UNSUPPORTED
                }
                else -> {
                    // Covers lists with a state outside the first three that is also not
                    // SET_UP_AND_ENABLED.
                    TENTATIVE
                }
            }

    }
}
