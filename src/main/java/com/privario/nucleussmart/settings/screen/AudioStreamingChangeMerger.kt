/*
 * Folds a new ASHA state pair into the previous streaming changes, giving a fresh change pair for
 * each locus.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.AudioStreamingStateChange
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

/**
 * Merges the changes to the audio streaming state.
 */
internal object AudioStreamingChangeMerger : (
        BiPair.Nullable<AudioStreamingStateChange>,
        BiPair.Nullable<AshaState>
) -> BiPair.Nullable<AudioStreamingStateChange> {

    /**
     * A locus gets null when its current state is unknown; otherwise it is marked changed when the
     * stored flag differs from canStream, e.g. stored true, canStream false.
     */
    override fun invoke(
            accumulator: BiPair.Nullable<AudioStreamingStateChange>,
            currentState: BiPair.Nullable<AshaState>
    ) = Locus.mapNullable(AudioStreamingChangeForLocus(currentState, accumulator))

}
