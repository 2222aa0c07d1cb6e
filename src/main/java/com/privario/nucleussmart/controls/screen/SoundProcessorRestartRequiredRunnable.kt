/*
 * Runs a SoundProcessorRestartRequiredViewAction on the presenter's current view, building it only
 * while a view is attached; otherwise nothing happens.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

class SoundProcessorRestartRequiredRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>) : Runnable {
    override fun run() {
        presenter.view?.let { SoundProcessorRestartRequiredViewAction<HomeNavigation.View>().run(it) }
    }
}
