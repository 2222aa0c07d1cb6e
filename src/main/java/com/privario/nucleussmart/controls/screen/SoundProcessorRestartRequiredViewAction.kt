package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SoundProcessorRestartRequiredViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    /**
     * Stateless, yet SoundProcessorRestartRequiredRunnable allocates a new instance on every run.
     */
    override fun run(view: V) {
        (view as HomeNavigation.View).onShowSoundProcessorRestartRequired()
    }
}
