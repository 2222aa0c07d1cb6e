/*
 * Runnable that runs a ShowUpdatedLevelValuesErrorAction on the screen's attached view, passing
 * the presenter and throwable through; it does nothing without a view.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

class ShowUpdatedLevelValuesErrorRunnable(private val screen: Screen.Presenter<ExpandedControl.View>, private val presenter: ExpandedControl.Presenter, private val throwable: Throwable) : Runnable {
    override fun run() {
        screen.view?.let { ShowUpdatedLevelValuesErrorAction<ExpandedControl.View>(presenter, throwable).run(it) }
    }
}
