/*
 * View command that pushes the presenter's currentControls to onControlsUpdated, reading them when
 * run executes, not at construction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ControlsUpdatedViewAction<V : ExpandedControl.View>(private val presenter: ExpandedControl.Presenter) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onControlsUpdated(presenter.currentControls)
    }
}
