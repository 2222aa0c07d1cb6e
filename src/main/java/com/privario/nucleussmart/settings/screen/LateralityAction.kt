/*
 * Holds a laterality captured at construction until Mosby applies the action to an attached
 * settings view.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * View action that passes the laterality to [SettingsDeviceSettings.View].
 */
class LateralityAction<V : SettingsDeviceSettings.View>(
    private val laterality: Laterality?) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // Laterality must be non-null when run, or !! throws.
        view.onLateralityChanged(laterality!!)
    }
}
