/*
 * Runnable that forwards a possibly null laterality to the view through LateralityViewAction, only
 * while a view is attached.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.screen.Screen

internal class LateralityChangedRunnable(
    private val presenter: Screen.Presenter,
    private val laterality: Laterality?
) : Runnable {

    override fun run() {
        presenter.ifViewAttached(LateralityViewAction(laterality))
    }
}
