/*
 * View action that calls onUpdateDeviceInfo with the stored device number and the connector's
 * locus, with the same body as DeviceNumberRunnableViewAction.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.DeviceNumberVal
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class DeviceNumberViewAction<V: SettingsAbout.View>(
    private val deviceNumber: DeviceNumberVal,
    private val connector: SpapiConnector
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onUpdateDeviceInfo(deviceNumber, connector.locus)
    }
}
