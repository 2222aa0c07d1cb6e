/*
 * View action calling onContinue on the intro view; the presenter uses it when already on its
 * handler's thread.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ContinueViewAction<V : SoundCheckIntro.View> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onContinue()
    }
}
