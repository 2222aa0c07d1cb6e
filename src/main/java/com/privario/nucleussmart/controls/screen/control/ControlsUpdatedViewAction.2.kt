/*
 * Mosby view action that passes the presenter's controls from getControls() to onControlsUpdated;
 * it requires the view to be a RootControl.View.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ControlsUpdatedViewAction<V : MvpView>(private val presenter: RootControl.Presenter) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as RootControl.View).onControlsUpdated(presenter.getControls())
    }
}
