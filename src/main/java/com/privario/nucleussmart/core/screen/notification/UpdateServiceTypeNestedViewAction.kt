/*
 * UpdateServiceTypeRunnable creates this action; it tells the view the foreground service started
 * and forwards the stored integer service type unchanged.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UpdateServiceTypeNestedViewAction<V : ForegroundService.View>(private val serviceType: Int) :
        MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onServiceForegroundStateStarted(serviceType)
    }
}
