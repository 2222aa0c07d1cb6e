/*
 * Hands isNonDismissible to the presenter's current view through a
 * MenuVisibilityChangedViewAction; while no view is attached, the run does nothing.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

class MenuVisibilityChangedRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>, private val isNonDismissible: Boolean) :
    Runnable {
    override fun run() {
        presenter.view?.let { MenuVisibilityChangedViewAction<HomeNavigation.View>(isNonDismissible).run(it) }
    }
}
