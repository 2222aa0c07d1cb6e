/*
 * Adapts the processor-capabilities refresh to Runnable; each run creates a new
 * ProcessorCapabilitiesAction from the captured presenter and connector.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.screen.Screen

/**
 * Runs [ProcessorCapabilitiesAction] on the presenter's view if one is attached.
 */
class ProcessorCapabilitiesRunnable(
    private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val presenter: SettingsDeviceSettings.Presenter,
    private val connector: SpapiConnector) :

    Runnable {

    override fun run() {
        // The action reads presenter and connector values when it runs, so the view gets the state
        // as of that moment.
        screenPresenter.ifViewAttached(ProcessorCapabilitiesAction<SettingsDeviceSettings.View>(presenter, connector))
    }
}
