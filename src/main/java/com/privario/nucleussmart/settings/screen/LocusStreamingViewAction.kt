/*
 * View action, private to this file, that casts the view to SettingsFirmwareUpdate.View and
 * forwards the stored anyStreaming flag and locus to onFirmwareUpdateAvailable.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

private class LocusStreamingViewAction<V : MvpView>(
    private val anyStreaming: Boolean,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as SettingsFirmwareUpdate.View).onFirmwareUpdateAvailable(anyStreaming, locus)
    }
}
