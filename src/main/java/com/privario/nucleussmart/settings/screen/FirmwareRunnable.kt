/*
 * Runnable that wraps a firmware version and connector in a FirmwareRunnableViewAction and hands
 * it to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.`val`.FirmwareVersionVal

internal class FirmwareRunnable(
    private val presenter: Screen.Presenter<SettingsAbout.View>,
    private val firmwareVersion: FirmwareVersionVal,
    private val connector: SpapiConnector
) : Runnable {
    override fun run() {
        // A fresh action is built each time run is called; the connector's locus is read only when
        // that action runs.
        presenter.ifViewAttached(FirmwareRunnableViewAction(firmwareVersion, connector))
    }
}
