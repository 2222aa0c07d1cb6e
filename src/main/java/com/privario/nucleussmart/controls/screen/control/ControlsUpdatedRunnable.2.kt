/*
 * When run, this hands a ControlsUpdatedFromRunnableViewAction to the screen presenter, which runs
 * it only while a view is attached.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

internal class ControlsUpdatedRunnable
constructor(private val screenPresenter: Screen.Presenter, private val presenter: RootControl.Presenter) :
    Runnable {

    override fun run() {
        screenPresenter.ifViewAttached(ControlsUpdatedFromRunnableViewAction(presenter))
    }
}
