/*
 * View action for an available update that is being prepared: the consent prompt is hidden, and
 * the preparing indicator, the progress for the stored locus and the preparation summary are
 * shown.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class FirmwareUpdateAvailablePreparingDeferredViewAction<V : MvpView>(
    private val isStreamingState: Boolean,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        // Requires a SettingsFirmwareUpdate.View, or the cast throws.
        @Suppress("CAST_NEVER_SUCCEEDS") with(view as SettingsFirmwareUpdate.View) {
            onFirmwareUpdateAvailable(isStreamingState)
            onGiveConsentVisibilityChanged(false)
            onPreparingUpdateVisibilityChanged(true)
            onChangeProgressVisibility(locus, true)
            onShowPreparationSummary()
        }
    }
}
