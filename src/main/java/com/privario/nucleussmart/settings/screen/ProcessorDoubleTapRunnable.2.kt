/*
 * Wraps the double-tap prompt as a Runnable that, on each run, builds a ProcessorDoubleTapAction
 * and hands it to the screen presenter.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.screen.ifViewAttached

/**
 * Runs [ProcessorDoubleTapAction] on the presenter's view if one is attached.
 */
class ProcessorDoubleTapRunnable(
    private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val presenter: SettingsDeviceSettings.Presenter) :

    Runnable {

    override fun run() {
        // The double-tap value is read from presenter when the action runs, not when this runnable
        // is created.
        screenPresenter.ifViewAttached(ProcessorDoubleTapAction<SettingsDeviceSettings.View>(presenter))
    }
}
