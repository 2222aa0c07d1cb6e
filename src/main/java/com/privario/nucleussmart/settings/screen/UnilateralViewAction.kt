/*
 * View action that puts the firmware update screen into its disconnected, one-side form: it
 * reports the processor disconnected, then hides consent, preparation, this locus's progress and
 * the preparation summary.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

private class UnilateralViewAction<V : MvpView>(
    private val isBleOn: Boolean,
    private val locus: Locus
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        with(view as SettingsFirmwareUpdate.View) {
            // isBleOn is passed through so the view can tell whether Bluetooth itself is off.
            onProcessorDisconnected(isBleOn)
            onGiveConsentVisibilityChanged(false)
            onPreparingUpdateVisibilityChanged(false)
            onChangeProgressVisibility(locus, false)
            onHidePreparationSummary()
        }
    }
}
