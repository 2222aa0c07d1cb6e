/*
 * A Mosby view action that passes the stored hasForegroundService flag to the view's
 * onServiceStarted.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

private class StartedServiceAction<V : MvpView>(
        private val hasForegroundService: Boolean
) : MvpBasePresenter.ViewAction<V> {
    /**
     * The view must implement ForegroundService.View, or the cast throws ClassCastException.
     */
    override fun run(view: V) = (view as ForegroundService.View).onServiceStarted(hasForegroundService)
}
