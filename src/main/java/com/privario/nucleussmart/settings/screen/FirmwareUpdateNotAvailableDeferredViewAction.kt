/*
 * View action for the no-update state: it reports that no update is available, then hides the
 * consent prompt, the preparing indicator, the progress for the stored locus and the preparation
 * summary.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class FirmwareUpdateNotAvailableDeferredViewAction<V : MvpView>(
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        // Requires a SettingsFirmwareUpdate.View, or the cast throws.
        @Suppress("CAST_NEVER_SUCCEEDS") with(view as SettingsFirmwareUpdate.View) {
            onFirmwareUpdateNotAvailable()
            onGiveConsentVisibilityChanged(false)
            onPreparingUpdateVisibilityChanged(false)
            onChangeProgressVisibility(locus, false)
            onHidePreparationSummary()
        }
    }
}
