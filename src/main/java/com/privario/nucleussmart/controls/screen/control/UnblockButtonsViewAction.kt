/*
 * View action that, when run, passes the presenter's currentControls, read at that moment, to
 * view.onControlsUpdated.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UnblockButtonsViewAction<V : ExpandedControl.View>(
    private val presenter: ExpandedControl.Presenter
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onControlsUpdated(presenter.currentControls)
    }
}
