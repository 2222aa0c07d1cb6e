/*
 * View action that passes a recording file and its position to the SoundCheck view's
 * onRecordingAdded, keyed by the locus of the file's record; UndoRecordingAddedRunnable creates
 * it.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UndoRecordingAddedRetryViewAction<V : SoundCheck.View>(
        private val recordingFile: RecordingFile,
        private val position: Int
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onRecordingAdded(recordingFile.record.locus, recordingFile, position)
    }
}
