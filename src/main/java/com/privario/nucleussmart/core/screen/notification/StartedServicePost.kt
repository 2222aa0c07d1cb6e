/*
 * A Runnable that, on each run, wraps the flag in a new StartedServiceDeferredAction and passes it
 * to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

private class StartedServicePost constructor(
        private val presenter: Screen.Presenter<ForegroundService.View>,
        private val hasForegroundService: Boolean
) : Runnable {
    /**
     * The flag is fixed at construction, so repeated runs always deliver the same value.
     */
    override fun run() = presenter.ifViewAttached(StartedServiceDeferredAction(hasForegroundService))
}
