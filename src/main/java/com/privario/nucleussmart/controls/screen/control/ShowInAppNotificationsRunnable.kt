/*
 * A runnable that, when run, shows in-app notifications on the presenter's current view through
 * the attached action.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.InAppNotifications
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.screen.Screen

class ShowInAppNotificationsRunnable(
    val presenter: Screen.Presenter<RootControl.View>,
    val connectors: SpapiConnectors,
    val notifications: InAppNotifications
) : Runnable {
    override fun run() {
        // If no view is attached at run time, nothing happens.
        presenter.view?.let { ShowInAppNotificationsAttachedAction(connectors, notifications).run(it) }
    }
}
