/*
 * Stateless view action that reports the stopped foreground state by calling
 * onServiceForegroundStateStopped on its view.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class StopStoppedNestedViewAction<V : ForegroundService.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onServiceForegroundStateStopped()
    }
}
