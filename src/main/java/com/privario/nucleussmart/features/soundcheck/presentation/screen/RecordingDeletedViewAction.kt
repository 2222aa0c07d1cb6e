/*
 * Carries a deleted RecordingFile to the view, taking the locus from the file's own record rather
 * than from a separate argument.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * A ViewAction that tells [SoundCheck.View] a [RecordingFile] has been deleted.
 */
class RecordingDeletedViewAction<V : MvpView>(private val recordingFile: RecordingFile)
    : MvpBasePresenter.ViewAction<V> {

    /**
     * V only guarantees MvpView, so this cast throws if the view is not a SoundCheck.View.
     */
    override fun run(view: V) {
        (view as SoundCheck.View).onRecordingDeleted(recordingFile.record.locus, recordingFile)
    }
}
