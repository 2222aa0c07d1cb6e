/*
 * Reports a started foreground service to the view it runs on, passing the integer service type
 * given at construction.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UpdateServiceTypeViewAction<V : ForegroundService.View>(private val serviceType: Int) :
        MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onServiceForegroundStateStarted(serviceType)
    }
}
