/*
 * Each run builds a HearingAidAudioSourceControlsAttachedViewAction and applies it to
 * screenPresenter's current view, which receives presenter.controls as they are at that moment; a
 * detached view gets nothing.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.screen.Screen

class HearingAidAudioSourceControlsRunnable(private val screenPresenter: Screen.Presenter<RootControl.View>, private val presenter: RootControl.Presenter) :
    java.lang.Runnable {
    override fun run() {
        val viewAction = HearingAidAudioSourceControlsAttachedViewAction<RootControl.View>(presenter)
        screenPresenter.view?.let { viewAction.run(it) }
    }
}
