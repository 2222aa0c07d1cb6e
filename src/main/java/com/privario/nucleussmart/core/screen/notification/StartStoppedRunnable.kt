/*
 * Defers a foreground-stopped notification: each run hands the presenter's ifViewAttached a fresh
 * action that calls onServiceForegroundStateStopped.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class StartStoppedRunnable(private val presenter: Screen.Presenter<ForegroundService.View>) : Runnable {

    override fun run() {
        presenter.ifViewAttached(StartStoppedRunnableViewAction())
    }
}
