/*
 * Each run builds a HearingAidProgramControlsAttachedViewAction and applies it to
 * screenPresenter's current view, which gets presenter.controls as they are then; without an
 * attached view nothing happens.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

class HearingAidProgramControlsRunnable(private val screenPresenter: Screen.Presenter<RootControl.View>, private val presenter: RootControl.Presenter) :
    java.lang.Runnable {
    override fun run() {
        val viewAction = HearingAidProgramControlsAttachedViewAction<RootControl.View>(presenter)
        screenPresenter.view?.let { viewAction.run(it) }
    }
}
