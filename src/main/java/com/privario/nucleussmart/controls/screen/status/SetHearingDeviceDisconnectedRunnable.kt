/*
 * Runnable that applies SetHearingDeviceDisconnectedAttachedAction for its connector to the
 * presenter's view.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

class SetHearingDeviceDisconnectedRunnable(
        private val presenter: Screen.Presenter<DetailedProcessorStatus.View>,
        private val connector: SpapiConnector):Runnable {
    override fun run() {
        // When no view is present, the disconnect is not shown and not retried.
        presenter.view?.let { SetHearingDeviceDisconnectedAttachedAction<DetailedProcessorStatus.View>(connector).run(it) }
    }
}
