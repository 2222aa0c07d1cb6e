/*
 * Runnable that runs a LateralityChangedViewAction on the screen's attached view, if any; the null
 * check on laterality happens only when a view exists.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.screen.Screen

class LateralityChangedRunnable(private val screen: Screen.Presenter<ExpandedControl.View>, private val laterality: Laterality?) : Runnable {
    override fun run() {
        screen.view?.let { LateralityChangedViewAction<ExpandedControl.View>(laterality).run(it) }
    }
}
