/*
 * Mosby view action that tells the Settings view whether the account is a carer, reading isCarer
 * from the account information captured at construction.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.cds.account.UserAccountInformation
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class PostedUserCarerViewAction(private val info: UserAccountInformation) :
    MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {
        view.onUserCarer(info.isCarer())
    }
}
