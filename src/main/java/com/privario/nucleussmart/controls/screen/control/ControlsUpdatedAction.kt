/*
 * View command that sends presenter.currentControls to onControlsUpdated, reading the controls at
 * run time, not at construction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ControlsUpdatedAction<V : ExpandedControl.View>(private val presenter: ExpandedControl.Presenter) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onControlsUpdated(presenter.currentControls)
    }
}
