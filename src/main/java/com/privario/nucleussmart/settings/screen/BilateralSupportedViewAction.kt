/*
 * Mosby view action that calls onBilateralControlSupported on the Settings view, passing the flag
 * captured at construction.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class BilateralSupportedViewAction(private val isBilateral: Boolean) :
    MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {
        view.onBilateralControlSupported(isBilateral)
    }
}
