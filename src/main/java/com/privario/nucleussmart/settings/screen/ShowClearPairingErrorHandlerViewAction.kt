/*
 * View action run by ShowClearPairingErrorRunnable that shows a new ClearPairingFailed error on
 * the settings view.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ShowClearPairingErrorHandlerViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as SettingsDeviceSettings.View).showError(SettingsDeviceSettings.Error.ClearPairingFailed())
}
