/*
 * A Runnable that, each time it runs, wraps the presenter in a new LoggedInDeferredViewAction and
 * passes it to ifViewAttached on the screen presenter.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class LoggedInRunnable(private val screenPresenter: Screen.Presenter<AtlasLogin.View>, private val presenter: AtlasLogin.Presenter) : Runnable {
    override fun run() {
        screenPresenter.ifViewAttached(LoggedInDeferredViewAction(presenter))
    }
}
