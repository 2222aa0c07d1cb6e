/*
 * A view action that shows the given in-app notifications on the root control view, passing the
 * connectors' current laterality.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.InAppNotifications
import com.privario.sabretooth.connection.SpapiConnectors
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ShowInAppNotificationsAttachedAction(val connectors: SpapiConnectors, val notifications: InAppNotifications) : MvpBasePresenter.ViewAction<RootControl.View> {
    override fun run(view: RootControl.View) {
        // Laterality must already hold a value, and a null here throws.
        view.onShowInAppNotifications(connectors.laterality.value!!, notifications)
    }
}
