/*
 * Runnable that, when run, passes the captured account information to the presenter's
 * ifViewAttached, wrapped in a PostedUserCarerViewAction. The view is then told whether the user
 * is a carer.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.cds.account.UserAccountInformation
import com.privario.sabretooth.screen.Screen

class UserCarerPostAction(private val presenter: Screen.Presenter<Settings.View>, private val info: UserAccountInformation) :
    Runnable {
    override fun run() {
        presenter.ifViewAttached(PostedUserCarerViewAction(info))
    }
}
