/*
 * Runnable that wraps a device number and connector in a DeviceNumberRunnableViewAction and passes
 * it to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.`val`.DeviceNumberVal

internal class DeviceNumberRunnable(
    private val presenter: Screen.Presenter<SettingsAbout.View>,
    private val deviceNumber: DeviceNumberVal,
    private val connector: SpapiConnector
) : Runnable {
    override fun run() {
        // The action holds the connector itself, so the locus reflects the connector when the
        // action runs.
        presenter.ifViewAttached(DeviceNumberRunnableViewAction(deviceNumber, connector))
    }
}
