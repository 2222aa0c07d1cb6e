/*
 * A Runnable that packs the possibly null flag and the presenter into a
 * ProgressVisibilityDeferredViewAction and passes it to ifViewAttached; the flag is only unwrapped
 * when that action runs.
 */
package com.privario.nucleussmart.welcome.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class ProgressVisibilityRunnable(
    private val screenPresenter: Screen.Presenter<AtlasLogin.View>,
    private val isProgressVisible: Boolean?,
    private val presenter: AtlasLogin.Presenter
) : Runnable {

    override fun run() {
        screenPresenter.ifViewAttached(ProgressVisibilityDeferredViewAction(isProgressVisible, presenter))
    }
}
