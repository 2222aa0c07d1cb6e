/*
 * Mosby view action that calls onBilateralControlSupported on the Settings view with the captured
 * flag. It is used by BilateralSupportedPostAction.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class PostedBilateralSupportedViewAction(private val isBilateral: Boolean) :
    MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {
        view.onBilateralControlSupported(isBilateral)
    }
}
