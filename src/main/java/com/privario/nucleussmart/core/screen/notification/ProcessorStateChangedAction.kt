/*
 * A Mosby view action that passes the presenter's noUsableConnectorsState to the view's
 * onProcessorStateChanged.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ProcessorStateChangedAction<V : MvpView>(
        private val presenter: ForegroundService.Presenter
) : MvpBasePresenter.ViewAction<V> {
    /**
     * The state is read when the action runs, not when it is built, so a deferred run sees the
     * presenter's value at that time.
     */
    override fun run(view: V) {
        (view as ForegroundService.View).onProcessorStateChanged(presenter.noUsableConnectorsState)
    }
}
