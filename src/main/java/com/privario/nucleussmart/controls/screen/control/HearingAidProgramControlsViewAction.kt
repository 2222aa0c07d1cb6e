package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Notifies the view that the controls of its presenter have been updated.
 */
@Suppress("UNCHECKED_CAST")
class HearingAidProgramControlsViewAction<V : MvpView>(
        private val presenter: RootControl.Presenter) : MvpBasePresenter.ViewAction<V> {

    /**
     * The view must implement RootControl.View, or this unchecked cast throws ClassCastException.
     */
    override fun run(view: V) {
        (view as RootControl.View).onControlsUpdated(presenter.controls)
    }

}
