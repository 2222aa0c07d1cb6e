/*
 * ClearPairingExceptionHandler uses this on the handler thread to show a new ClearPairingFailed
 * error, as the Handler variant does.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ShowClearPairingErrorViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as SettingsDeviceSettings.View).showError(SettingsDeviceSettings.Error.ClearPairingFailed())
}
