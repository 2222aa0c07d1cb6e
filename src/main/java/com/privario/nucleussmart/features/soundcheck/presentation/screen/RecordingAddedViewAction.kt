/*
 * Delivers a saved recording to SoundCheck.View.onRecordingAdded, taking the file out of the
 * stored save result.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class RecordingAddedViewAction<V : MvpView>(
    private val locus: Locus,
    private val recordingSaveResult: SoundCheck.RecordingSaveResult
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The result must be RecordingSaveResult.Saved, and any other result type makes the cast throw
     * ClassCastException.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).onRecordingAdded(
            locus,
            (recordingSaveResult as SoundCheck.RecordingSaveResult.Saved).recordingFile
        )
    }
}
