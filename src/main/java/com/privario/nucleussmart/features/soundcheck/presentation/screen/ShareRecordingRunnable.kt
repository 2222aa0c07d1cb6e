package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.sabretooth.screen.ifViewAttached
import java.io.File

/**
 * Runs [ShareRecordingAttachedViewAction] on the presenter's view, if one is attached.
 */
class ShareRecordingRunnable(
    private val presenter: SoundCheck.Presenter,
    private val shareFile: File?
) : Runnable {

    override fun run() {
        // The nullable file is passed on unchecked; the action's run requires it non-null.
        presenter.ifViewAttached(ShareRecordingAttachedViewAction(shareFile))
    }
}
