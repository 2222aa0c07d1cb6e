/*
 * Sends presenter.controls, read when run is called, to the view. The view is cast to
 * RootControl.View, so any view given must be one.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class HearingAidProgramControlsAttachedViewAction<V : Any>(private val presenter: RootControl.Presenter) :
    MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        val rootView = view as RootControl.View
        rootView.onControlsUpdated(presenter.controls)
    }
}
