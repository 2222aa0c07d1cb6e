/*
 * Mosby view action that makes the Settings view show the LogoutFailed error.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class LogoutFailedViewAction : MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {

        view.showError(Settings.Error.LogoutFailed)
    }
}
