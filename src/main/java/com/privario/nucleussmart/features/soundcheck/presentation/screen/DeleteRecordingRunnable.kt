/*
 * Lets a deleted recording be reported from a Runnable, by handing the presenter an action that
 * carries the recording to the view.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.sabretooth.screen.Screen

class DeleteRecordingRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>,
        private val recordingFile: RecordingFile)
    : Runnable {

    override fun run() {
        // The recording captured at construction is passed on unchanged.
        presenter.ifViewAttached(DeleteRecordingAttachedViewAction<SoundCheck.View>(recordingFile))
    }

}
