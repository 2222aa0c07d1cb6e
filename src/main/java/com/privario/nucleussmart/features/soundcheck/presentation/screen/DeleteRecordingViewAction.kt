/*
 * Tells a sound-check view that a recording was deleted, passing the recording along.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class DeleteRecordingAttachedViewAction<V : SoundCheck.View>(
        private val recordingFile: RecordingFile
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // The locus is taken from the record itself, not passed in.
        view.onRecordingDeleted(recordingFile.record.locus, recordingFile)
    }

}
