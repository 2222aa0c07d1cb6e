/*
 * View action that passes a firmware version and the connector's locus to the view's
 * onUpdateFirmware.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.FirmwareVersionVal
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class FirmwareRunnableViewAction<V : SettingsAbout.View>(
    private val firmwareVersion: FirmwareVersionVal,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // The locus is taken from the connector at the moment run is called, not at construction.
        view.onUpdateFirmware(firmwareVersion, connector.locus)
    }
}
