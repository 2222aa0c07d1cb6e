package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.AudioStreamingStateChange
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

/**
 * Maps each locus to its streaming enabled state, if it has changed.
 */
internal object ChangedStreamingEnabledMapper : (BiPair.Nullable<AudioStreamingStateChange>) -> BiPair.Nullable<Boolean> {

    /**
     * Each side is null unless its streaming changed, so only changed loci carry a value to apply.
     */
    override fun invoke(audioStreamingStateChangedRecord: BiPair.Nullable<AudioStreamingStateChange>) =
            Locus.mapNullable(
                    StreamingEnabledForLocus(audioStreamingStateChangedRecord)
            )

}
