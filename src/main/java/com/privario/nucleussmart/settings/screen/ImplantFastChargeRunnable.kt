/*
 * Carries a fast charge state as a Runnable. Each run builds a new
 * ImplantFastChargeAttachedViewAction with the same two flags and passes it to the presenter's
 * ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * [Runnable] used to update the implant's fast charge state.
 */
class ImplantFastChargeRunnable(
    private val presenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val hasFastCharge: Boolean,
    private val isEnabled: Boolean): Runnable {
    override fun run() {
        presenter.ifViewAttached(ImplantFastChargeAttachedViewAction(hasFastCharge, isEnabled))
    }
}
