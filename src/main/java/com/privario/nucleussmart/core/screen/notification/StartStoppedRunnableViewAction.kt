/*
 * StartStoppedRunnable creates this action on each run; applied to a view, it calls
 * onServiceForegroundStateStopped.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class StartStoppedRunnableViewAction<V : ForegroundService.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onServiceForegroundStateStopped()
    }
}
