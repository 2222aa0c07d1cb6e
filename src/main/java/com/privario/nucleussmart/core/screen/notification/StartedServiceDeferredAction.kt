/*
 * A Mosby view action, built by StartedServicePost, that passes the stored hasForegroundService
 * flag to onServiceStarted.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class StartedServiceDeferredAction<V : MvpView>(
        private val hasForegroundService: Boolean
) : MvpBasePresenter.ViewAction<V> {
    /**
     * This works only on a ForegroundService.View; any other view type makes the cast throw.
     */
    override fun run(view: V) = (view as ForegroundService.View).onServiceStarted(hasForegroundService)
}
