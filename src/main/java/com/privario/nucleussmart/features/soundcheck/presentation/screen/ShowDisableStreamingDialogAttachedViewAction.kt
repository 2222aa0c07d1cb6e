package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/**
 * Asks the view to show the disable streaming dialog.
 */
class ShowDisableStreamingDialogAttachedViewAction : ViewAction<SoundCheck.View> {

    /**
     * Stateless; each run asks the view once more for the dialog.
     */
    override fun run(view: SoundCheck.View) {
        view.onShowDisableStreamingDialog()
    }
}
