package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import com.privario.sabretooth.screen.Screen

/**
 * Runs [action] on the presenter's view when one is attached, for the sound check runnables that hold
 * a presenter (Mosby's own ifViewAttached is protected).
 */
@Suppress("DEPRECATION")
internal fun <V : MvpView> Screen.Presenter<V>.ifViewAttached(action: MvpBasePresenter.ViewAction<V>) {
    view?.let { action.run(it) }
}
