/*
 * Mosby view action that shows the LogoutFailed error on the Settings view. It is used by
 * PostLogoutFailedAction.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class PostedLogoutFailedViewAction : MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {

        view.showError(Settings.Error.LogoutFailed)
    }
}
