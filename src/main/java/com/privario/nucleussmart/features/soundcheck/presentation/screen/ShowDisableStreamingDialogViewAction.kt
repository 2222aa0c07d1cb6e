package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction

/**
 * Asks the view to show the disable streaming dialog.
 */
class ShowDisableStreamingDialogViewAction : ViewAction<SoundCheck.View> {

    /**
     * Carries no data; running it twice asks for the dialog twice.
     */
    override fun run(view: SoundCheck.View) {
        view.onShowDisableStreamingDialog()
    }
}
