/*
 * If the screen presenter holds a view, this runs UpdateValueControlsFromRunnableViewAction on it
 * directly, without ifViewAttached; with no view it does nothing.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

internal class UpdateValueControlsRunnable(
    private val screenPresenter: Screen.Presenter<RootControl.View>,
    private val presenter: RootControl.Presenter
) : Runnable {

    override fun run() {
        screenPresenter.view?.let { UpdateValueControlsFromRunnableViewAction<RootControl.View>(presenter).run(it) }
    }
}
