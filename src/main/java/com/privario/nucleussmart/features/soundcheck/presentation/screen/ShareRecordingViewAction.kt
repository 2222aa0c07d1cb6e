package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import java.io.File

/**
 * Hands the file to share to the view.
 */
class ShareRecordingViewAction(
    private val shareFile: File?
) : ViewAction<SoundCheck.View> {

    override fun run(view: SoundCheck.View) {
        // shareFile must be non-null by run time; a null file throws here.
        view.onShareRecording(shareFile!!)
    }
}
