/*
 * Each run passes a new ProcessorLightsAttachedViewAction to screenPresenter's ifViewAttached.
 * presenter itself is not called here; it is only handed on for the action to read.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * [Runnable] used to update the indicator lights control.
 */
class ProcessorLightsRunnable(
    private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val presenter: SettingsDeviceSettings.Presenter) : Runnable {
    override fun run() {
        screenPresenter.ifViewAttached(ProcessorLightsAttachedViewAction(presenter))
    }
}
