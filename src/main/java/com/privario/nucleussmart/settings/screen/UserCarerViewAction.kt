/*
 * Mosby view action that calls onUserCarer on the Settings view with the result of isCarer on the
 * captured account information.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.cds.account.UserAccountInformation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class UserCarerViewAction(private val info: UserAccountInformation) :
    MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {
        view.onUserCarer(info.isCarer())
    }
}
