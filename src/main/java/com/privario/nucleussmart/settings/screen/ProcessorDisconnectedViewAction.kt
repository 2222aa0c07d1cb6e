/*
 * View action for a disconnected processor: it passes the BLE flag to onProcessorDisconnected,
 * then hides the consent prompt, the preparing indicator, the progress for the stored locus and
 * the preparation summary.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ProcessorDisconnectedViewAction<V : MvpView>(
    private val isBleOn: Boolean,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        // Requires a SettingsFirmwareUpdate.View, or the cast throws.
        @Suppress("CAST_NEVER_SUCCEEDS") with(view as SettingsFirmwareUpdate.View) {
            onProcessorDisconnected(isBleOn)
            onGiveConsentVisibilityChanged(false)
            onPreparingUpdateVisibilityChanged(false)
            onChangeProgressVisibility(locus, false)
            onHidePreparationSummary()
        }
    }
}
