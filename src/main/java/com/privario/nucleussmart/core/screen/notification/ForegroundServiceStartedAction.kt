/*
 * A Mosby view action that passes its stored service type to the view's
 * onServiceForegroundStateStarted callback.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

private class ForegroundServiceStartedAction<V : MvpView>(
        private val serviceType: Int
) : MvpBasePresenter.ViewAction<V> {
    /**
     * The view must implement ForegroundService.View, or the cast throws ClassCastException.
     */
    override fun run(view: V) = (view as ForegroundService.View).onServiceForegroundStateStarted(serviceType)
}
