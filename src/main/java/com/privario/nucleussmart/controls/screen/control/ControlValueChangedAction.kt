/*
 * View command that sends the presenter's currentControls to onControlsUpdated, reading them when
 * run is called rather than when built.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ControlValueChangedAction<V : ExpandedControl.View>(private val presenter: ExpandedControl.Presenter) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onControlsUpdated(presenter.currentControls)
    }
}
