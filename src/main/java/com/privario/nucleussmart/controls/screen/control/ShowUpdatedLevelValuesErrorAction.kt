/*
 * View command that first refreshes the view with presenter.currentControls, then, only for a
 * SpapiException, reports its mapped error.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.util.MvbtError
import com.privario.spapi.SpapiException
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ShowUpdatedLevelValuesErrorAction<V : ExpandedControl.View>(private val presenter: ExpandedControl.Presenter, private val throwable: Throwable) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onControlsUpdated(presenter.currentControls)
        if (throwable is SpapiException) {
            // A null spapiError, or no match from MvbtError.find, skips onShowErrors; other
            // throwable types get only the refresh.
            throwable.spapiError?.let { MvbtError.find(it) }?.let { view.onShowErrors(it) }
        }
    }
}
