/*
 * Applied to a view, it calls onServiceForegroundStateStopped; it has no fields, so all instances
 * behave the same.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class StopStoppedViewAction<V : ForegroundService.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onServiceForegroundStateStopped()
    }
}
