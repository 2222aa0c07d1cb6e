/*
 * Runnable that keeps a recording file and its position until it runs. It then passes them to the
 * SoundCheck presenter's attached view through UndoRecordingAddedRetryViewAction, which calls
 * onRecordingAdded with the record's locus.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.sabretooth.screen.Screen

class UndoRecordingAddedRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>,
        private val recordingFile: RecordingFile,
        private val position: Int
) : Runnable {
    override fun run() {
        presenter.ifViewAttached(UndoRecordingAddedRetryViewAction(recordingFile, position))
    }
}
