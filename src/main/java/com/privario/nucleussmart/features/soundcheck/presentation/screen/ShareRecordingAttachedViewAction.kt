package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import java.io.File

/**
 * Hands the file to share to the view.
 */
class ShareRecordingAttachedViewAction(
    private val shareFile: File?
) : ViewAction<SoundCheck.View> {

    override fun run(view: SoundCheck.View) {
        // Precondition: shareFile is non-null when run, otherwise the non-null assertion throws.
        view.onShareRecording(shareFile!!)
    }
}
