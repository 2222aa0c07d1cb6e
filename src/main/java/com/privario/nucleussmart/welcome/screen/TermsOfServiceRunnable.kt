/*
 * Runnable that builds a TermsOfServiceAction from the login presenter and hands it to the screen
 * presenter's ifViewAttached.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class TermsOfServiceRunnable(private val screenPresenter: Screen.Presenter<AtlasLogin.View>, private val presenter: AtlasLogin.Presenter) : Runnable {
    override fun run() {
        screenPresenter.ifViewAttached(TermsOfServiceAction(presenter))
    }
}
