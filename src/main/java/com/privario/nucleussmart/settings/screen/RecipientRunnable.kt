/*
 * Runnable that wraps a device configuration container and connector in a
 * RecipientRunnableViewAction and passes it to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

internal class RecipientRunnable(
    private val presenter: Screen.Presenter<SettingsAbout.View>,
    private val container: DeviceConfigurationContainer,
    private val connector: SpapiConnector
) : Runnable {
    override fun run() {
        // The container is handed over as is; its recipient is only converted when the view action
        // runs.
        presenter.ifViewAttached(RecipientRunnableViewAction(container, connector))
    }
}
