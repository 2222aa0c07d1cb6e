/*
 * Stateless view action that calls onShowSoundProcessorRestartRequired; the cast throws unless the
 * view is a HomeNavigation.View.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SoundProcessorRestartRequiredAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as HomeNavigation.View).onShowSoundProcessorRestartRequired()
    }
}
