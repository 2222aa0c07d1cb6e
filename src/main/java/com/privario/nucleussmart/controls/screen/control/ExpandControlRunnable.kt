/*
 * Expands control id on screenPresenter's current view through a new
 * ExpandControlAttachedViewAction each run; while no view is attached, nothing is expanded.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

class ExpandControlRunnable(private val screenPresenter: Screen.Presenter<RootControl.View>, private val id: Int?) :
    java.lang.Runnable {
    override fun run() {
        val viewAction = ExpandControlAttachedViewAction<RootControl.View>(id)
        screenPresenter.view?.let { viewAction.run(it) }
    }
}
