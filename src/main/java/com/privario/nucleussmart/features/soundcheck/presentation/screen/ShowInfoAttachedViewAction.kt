/*
 * Stateless view action that asks a sound-check view to show its info.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ShowInfoAttachedViewAction<V : SoundCheck.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onShowInfo()
    }

}
