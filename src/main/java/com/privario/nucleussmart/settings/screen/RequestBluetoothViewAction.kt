/*
 * UnpairStateCollector uses this on the handler thread to call onRequestBluetooth, as the Handler
 * variant does.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class RequestBluetoothViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as SettingsDeviceSettings.View).onRequestBluetooth()
}
