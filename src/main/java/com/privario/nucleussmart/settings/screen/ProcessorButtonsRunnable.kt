/*
 * Hands a new ProcessorButtonsAttachedViewAction to the screen presenter's ifViewAttached each
 * time it runs.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

/**
 * [Runnable] used to update the processor buttons control.
 */
class ProcessorButtonsRunnable(
    private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val presenter: SettingsDeviceSettings.Presenter,
    private val connector: SpapiConnector) : Runnable {
    override fun run() {
        // screenPresenter dispatches the action. presenter and connector are only passed on, for
        // the action to read when it runs.
        screenPresenter.ifViewAttached(ProcessorButtonsAttachedViewAction(presenter, connector))
    }
}
