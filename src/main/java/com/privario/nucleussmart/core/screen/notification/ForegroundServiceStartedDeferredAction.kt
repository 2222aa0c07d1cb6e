/*
 * A Mosby view action, built by ForegroundServiceStartedPost, that passes the stored service type
 * to onServiceForegroundStateStarted.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ForegroundServiceStartedDeferredAction<V : MvpView>(
        private val serviceType: Int
) : MvpBasePresenter.ViewAction<V> {
    /**
     * This works only on a ForegroundService.View; any other view type makes the cast throw.
     */
    override fun run(view: V) = (view as ForegroundService.View).onServiceForegroundStateStarted(serviceType)
}
