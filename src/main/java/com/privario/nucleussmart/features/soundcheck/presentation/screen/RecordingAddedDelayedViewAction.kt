/*
 * When run, passes the stored locus and the saved result's recordingFile to the view's
 * onRecordingAdded.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class RecordingAddedDelayedViewAction<V : MvpView>(
    private val locus: Locus,
    private val recordingSaveResult: SoundCheck.RecordingSaveResult
) : MvpBasePresenter.ViewAction<V> {

    /**
     * The result must be RecordingSaveResult.Saved and the view a SoundCheck.View, and either
     * mismatch throws ClassCastException.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).onRecordingAdded(
            locus,
            (recordingSaveResult as SoundCheck.RecordingSaveResult.Saved).recordingFile
        )

    }
}
