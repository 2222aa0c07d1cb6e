/*
 * Sends the presenter's controls, as they are when run is called, to the view, which must be a
 * RootControl.View.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class AudioSourceControlsViewAction<V : Any>(private val presenter: RootControl.Presenter) :
    MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        val rootView = view as RootControl.View
        rootView.onControlsUpdated(presenter.controls)
    }
}
