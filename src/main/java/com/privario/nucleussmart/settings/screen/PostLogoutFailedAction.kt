/*
 * Runnable that, when run, passes a PostedLogoutFailedViewAction to the presenter's
 * ifViewAttached, so the view shows the logout failure.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class PostLogoutFailedAction(private val presenter: Screen.Presenter<Settings.View>) : Runnable {
    override fun run() {
        presenter.ifViewAttached(PostedLogoutFailedViewAction())
    }
}
