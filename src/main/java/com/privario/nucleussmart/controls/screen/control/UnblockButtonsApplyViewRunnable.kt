/*
 * Runnable that pushes the expanded-control presenter's current controls to the screen presenter's
 * view through UnblockButtonsViewAction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

class UnblockButtonsApplyViewRunnable(
    private val screenPresenter: Screen.Presenter<ExpandedControl.View>,
    private val presenter: ExpandedControl.Presenter
) : Runnable {

    override fun run() {
        // Skipped when no view is attached.
        screenPresenter.view?.let { UnblockButtonsViewAction<ExpandedControl.View>(presenter).run(it) }
    }
}
