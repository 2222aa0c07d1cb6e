/*
 * Runnable that hands the presenter an action delivering a locus and its recording list to the
 * sound-check view.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

class ExistingRecordingsRunnable(
        private val presenter: Screen.Presenter<SoundCheck.View>,
        private val locus: Locus,
        private val recordingList: List<RecordingFile>?)
    : Runnable {

    override fun run() {
        presenter.ifViewAttached(ExistingRecordingsAttachedViewAction<SoundCheck.View>(locus, recordingList))
    }

}
