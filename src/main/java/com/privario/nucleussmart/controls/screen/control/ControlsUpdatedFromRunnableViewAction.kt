/*
 * Mosby view action that pushes the presenter's current controls into the view; the view must be a
 * RootControl.View, or the cast throws.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ControlsUpdatedFromRunnableViewAction<V : MvpView>
constructor(private val presenter: RootControl.Presenter) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as RootControl.View).onControlsUpdated(presenter.controls)
    }
}
