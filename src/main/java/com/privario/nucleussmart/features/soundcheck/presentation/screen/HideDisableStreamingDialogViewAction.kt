/*
 * Stateless view action asking a sound-check view to dismiss the disable-streaming dialog.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class HideDisableStreamingDialogViewAction<V : SoundCheck.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onDismissDisableStreamingDialog()
    }

}
