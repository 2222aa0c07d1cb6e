/*
 * Runnable that runs a ControlsUpdatedViewAction on the screen presenter's view if one is
 * attached, and otherwise skips the update silently.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

class ControlsUpdatedRunnable(private val screen: Screen.Presenter<ExpandedControl.View>, private val presenter: ExpandedControl.Presenter) : Runnable {
    override fun run() {
        screen.view?.let { ControlsUpdatedViewAction<ExpandedControl.View>(presenter).run(it) }

    }
}
