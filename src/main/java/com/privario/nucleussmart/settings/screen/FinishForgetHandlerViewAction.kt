/*
 * Mosby view action that passes the streaming device count of a finished forget to the settings
 * view's onFinishForgetProcessors. Both casts require a SettingsDeviceSettings.View and a
 * Completed state, or they throw.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class FinishForgetHandlerViewAction<V : MvpView>(private val state: UnpairHearingDeviceState) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as SettingsDeviceSettings.View).onFinishForgetProcessors((state as UnpairHearingDeviceState.Completed).numberOfStreamingDevices)
    }
}
