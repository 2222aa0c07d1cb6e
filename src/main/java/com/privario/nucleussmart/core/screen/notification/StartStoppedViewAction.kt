/*
 * View action that calls onServiceForegroundStateStopped on the view it is given and holds no
 * state.
 */
package com.privario.nucleussmart.core.screen.notification

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class StartStoppedViewAction<V : ForegroundService.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onServiceForegroundStateStopped()
    }
}
