package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * [MvpBasePresenter.ViewAction] that pushes the implant fast charge state to the view.
 */
class ImplantFastChargeViewAction<V : SettingsDeviceSettings.View>(
    private val hasFastCharge: Boolean,
    private val isEnabled: Boolean) : MvpBasePresenter.ViewAction<V> {
    /**
     * Pushes the flags captured at construction; later changes are not seen by this instance.
     */
    override fun run(view: V) {
        view.onImplantFastChargeUpdated(hasFastCharge, isEnabled)
    }
}
