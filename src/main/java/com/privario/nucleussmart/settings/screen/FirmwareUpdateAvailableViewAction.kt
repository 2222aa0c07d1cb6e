/*
 * View action that runs the same calls as FirmwareUpdateAvailableDeferredViewAction: it reports an
 * available update with the streaming flag, shows the consent prompt, and hides the preparing
 * indicator, the locus progress and the preparation summary.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class FirmwareUpdateAvailableViewAction<V : MvpView>(
    private val isStreamingState: Boolean,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        // Requires a SettingsFirmwareUpdate.View, or the cast throws.
        @Suppress("CAST_NEVER_SUCCEEDS") with(view as SettingsFirmwareUpdate.View) {
            onFirmwareUpdateAvailable(isStreamingState)
            onGiveConsentVisibilityChanged(true)
            onPreparingUpdateVisibilityChanged(false)
            onChangeProgressVisibility(locus, false)
            onHidePreparationSummary()
        }
    }
}
