/*
 * A Runnable that, each time it runs, wraps the service type in a new
 * ForegroundServiceStartedDeferredAction and passes it to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

private class ForegroundServiceStartedPost constructor(
        private val presenter: Screen.Presenter<ForegroundService.View>,
        private val serviceType: Int
) : Runnable {
    /**
     * The service type is fixed at construction, so every run delivers the same value.
     */
    override fun run() = presenter.ifViewAttached(ForegroundServiceStartedDeferredAction(serviceType))
}
