/*
 * A Runnable that, on each run, builds a ProcessDisableStreamingRequiredDeferredViewAction from
 * the stored count and passes it to ifViewAttached on the screen presenter.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class ProcessDisableStreamingRequiredRunnable(private val screenPresenter: Screen.Presenter<AtlasLogin.View>, private val disableRequiredCount: Int): Runnable {
    override fun run() {
        screenPresenter.ifViewAttached(ProcessDisableStreamingRequiredDeferredViewAction(disableRequiredCount))
    }
}
