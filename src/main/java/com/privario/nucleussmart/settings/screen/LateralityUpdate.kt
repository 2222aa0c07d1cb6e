/*
 * Mosby view action that hands a laterality captured at construction to the settings view's
 * onLateralityChanged.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.Laterality
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class LateralityUpdate<V : SettingsDeviceSettings.View>(
    private val laterality: Laterality?) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // Throws NullPointerException if laterality was null.
        view.onLateralityChanged(laterality!!)
    }
}
