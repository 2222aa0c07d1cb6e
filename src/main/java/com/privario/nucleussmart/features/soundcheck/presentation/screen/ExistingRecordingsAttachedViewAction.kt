/*
 * Passes a locus and its recording list to a sound-check view as a list-changed update.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ExistingRecordingsAttachedViewAction<V : SoundCheck.View>(
        private val locus: Locus,
        private val recordingList: List<RecordingFile>?)
    : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // A null list throws NullPointerException here, not at construction.
        view.onRecordingListChanged(locus, recordingList!!)
    }

}
