/*
 * Each run passes a new ProcessorDoubleTapAttachedViewAction to screenPresenter's ifViewAttached.
 * presenter is not called here; it is only handed on for the action to read.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * [Runnable] used to update the double tap control.
 */
class ProcessorDoubleTapRunnable(
    private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val presenter: SettingsDeviceSettings.Presenter) : Runnable {
    override fun run() {
        screenPresenter.ifViewAttached(ProcessorDoubleTapAttachedViewAction(presenter))
    }
}
