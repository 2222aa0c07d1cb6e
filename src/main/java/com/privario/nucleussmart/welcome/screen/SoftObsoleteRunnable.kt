/*
 * A Runnable that creates a new SoftObsoleteDeferredViewAction on every run and passes it to
 * ifViewAttached on the screen presenter.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class SoftObsoleteRunnable(private val screenPresenter: Screen.Presenter<AtlasLogin.View>) : Runnable {
    override fun run() {
        screenPresenter.ifViewAttached(SoftObsoleteDeferredViewAction())
    }
}
