/*
 * Stateless view action that tells a sound-check view to dismiss its disable-streaming dialog.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class HideDisableStreamingDialogAttachedViewAction<V : SoundCheck.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onDismissDisableStreamingDialog()
    }

}
