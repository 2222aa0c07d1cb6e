/*
 * View action that forwards a device number to onUpdateDeviceInfo together with the connector's
 * locus.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.DeviceNumberVal
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class DeviceNumberRunnableViewAction<V : SettingsAbout.View>(
    private val deviceNumber: DeviceNumberVal,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // The locus is read at run time, so a connector change before this runs shows up here.
        view.onUpdateDeviceInfo(deviceNumber, connector.locus)
    }
}
