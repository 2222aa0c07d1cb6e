/*
 * View action reporting a recording file as added at a given position through onRecordingAdded,
 * keyed by the record's locus; it makes the same call as UndoRecordingAddedRetryViewAction.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UndoRecordingAddedViewAction<V : SoundCheck.View>(
        private val recordingFile: RecordingFile,
        private val position: Int
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onRecordingAdded(recordingFile.record.locus, recordingFile, position)
    }
}
