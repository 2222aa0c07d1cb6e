/*
 * Pushes a fast charge state, fixed when the action is built, to a settings view as the action
 * that ImplantFastChargeRunnable passes to ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * [MvpBasePresenter.ViewAction] for [ImplantFastChargeRunnable].
 */
class ImplantFastChargeAttachedViewAction<V : SettingsDeviceSettings.View>(
    private val hasFastCharge: Boolean,
    private val isEnabled: Boolean) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onImplantFastChargeUpdated(hasFastCharge, isEnabled)
    }
}
