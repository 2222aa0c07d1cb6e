/*
 * Turns a newly saved recording file into a triple of the fixed locus, a Saved result and the next
 * state.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.sabretooth.model.Locus

private class RecordingSavedTriple(
    private val locus: Locus,
    private val presenter: SoundCheck.Presenter,
    private val nextState: SoundCheck.State
) : Function1<RecordingFile, Triple<Locus, SoundCheck.RecordingSaveResult, SoundCheck.State>> {

    override fun invoke(
        recordingFile: RecordingFile
    ): Triple<Locus, SoundCheck.RecordingSaveResult, SoundCheck.State> {
        return Triple(
            locus, SoundCheck.RecordingSaveResult.Saved(recordingFile),
            if (presenter.willShowPlayback) {
                SoundCheck.State.Playback(recordingFile, 0)
            } else {
                nextState
            }
        )
    }
}
