/*
 * View action run by RequestBluetoothRunnable that calls the settings view's onRequestBluetooth;
 * other views fail the cast.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class RequestBluetoothHandlerViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as SettingsDeviceSettings.View).onRequestBluetooth()
}
