/*
 * View action for the update-available state, with the consent prompt shown and the preparation UI
 * hidden.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class FirmwareUpdateAvailableDeferredViewAction<V : MvpView>(
    private val isStreamingState: Boolean,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        // Requires a SettingsFirmwareUpdate.View, or the cast throws.
        @Suppress("CAST_NEVER_SUCCEEDS") with(view as SettingsFirmwareUpdate.View) {
            onFirmwareUpdateAvailable(isStreamingState)
            onGiveConsentVisibilityChanged(true)
            onPreparingUpdateVisibilityChanged(false)
            // Progress is hidden only for the stored locus.
            onChangeProgressVisibility(locus, false)
            onHidePreparationSummary()
        }
    }
}
