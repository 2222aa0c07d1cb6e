/*
 * UnpairStateCollector uses this on the handler thread to pass a Completed state's streaming
 * device count to onFinishForgetProcessors; any other state fails the cast.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.shared.domain.hearingdevices.models.UnpairHearingDeviceState
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class FinishForgetViewAction<V : MvpView>(private val state: UnpairHearingDeviceState) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as SettingsDeviceSettings.View).onFinishForgetProcessors((state as UnpairHearingDeviceState.Completed).numberOfStreamingDevices)
    }
}
