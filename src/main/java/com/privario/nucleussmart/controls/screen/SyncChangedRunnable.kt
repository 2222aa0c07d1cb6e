/*
 * Passes anySynced to the presenter's current view through a SyncChangedViewAction; with no view
 * attached, the change is not delivered.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

class SyncChangedRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>, private val anySynced: Boolean) :
    Runnable {
    override fun run() {
        presenter.view?.let { SyncChangedViewAction<HomeNavigation.View>(anySynced).run(it) }
    }
}
