/*
 * Runnable that builds a ControlValueChangedAction and runs it on the screen presenter's current
 * view, and does nothing while no view is attached.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

class ControlValueChangedRunnable(private val screen: Screen.Presenter<ExpandedControl.View>, private val presenter: ExpandedControl.Presenter) : Runnable {
    override fun run() {
        screen.view?.let { ControlValueChangedAction<ExpandedControl.View>(presenter).run(it) }
    }
}
