/*
 * View action, private to this file, that casts the view to SettingsFirmwareUpdate.View and passes
 * the stored anyStreaming flag to onFirmwareUpdateAvailableBoth.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

private class BothStreamingSecondViewAction<V : MvpView>(
    private val anyStreaming: Boolean
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as SettingsFirmwareUpdate.View).onFirmwareUpdateAvailableBoth(anyStreaming)
    }
}
