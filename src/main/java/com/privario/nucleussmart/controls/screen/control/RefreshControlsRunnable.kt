/*
 * Sends presenter.controls straight to screenPresenter's view, with no view action in between; the
 * controls are read only while a view is attached.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

class RefreshControlsRunnable(
        private val screenPresenter: Screen.Presenter<RootControl.View>,
        private val presenter: RootControl.Presenter) : Runnable {

    override fun run() {
        screenPresenter.view?.let { view ->
            view.onControlsUpdated(presenter.controls)
        }
    }

}
