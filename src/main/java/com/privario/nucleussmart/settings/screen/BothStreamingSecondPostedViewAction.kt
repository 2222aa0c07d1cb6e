/*
 * View action that casts the view to SettingsFirmwareUpdate.View and calls
 * onFirmwareUpdateAvailableBoth with the stored anyStreaming flag; other view types throw
 * ClassCastException.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class BothStreamingSecondPostedViewAction<V : MvpView>(
    private val anyStreaming: Boolean
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as SettingsFirmwareUpdate.View).onFirmwareUpdateAvailableBoth(anyStreaming)
    }
}
