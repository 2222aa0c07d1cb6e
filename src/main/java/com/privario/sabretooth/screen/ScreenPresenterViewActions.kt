package com.privario.sabretooth.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Runs [action] on the presenter's view when one is attached, for the runnables and actions that
 * hold a presenter (Mosby's own ifViewAttached is protected).
 */
@Suppress("DEPRECATION")
fun <V : MvpView> Screen.Presenter<V>.ifViewAttached(action: MvpBasePresenter.ViewAction<V>) {
    view?.let { action.run(it) }
}
