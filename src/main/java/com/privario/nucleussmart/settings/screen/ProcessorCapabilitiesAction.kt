/*
 * Pushes the presenter's processor control states to the settings view in one pass, reading them
 * from the presenter when the action runs rather than when it is built.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * View action that passes the processor button, beep, light and double-tap controls to
 * [SettingsDeviceSettings.View].
 */
class ProcessorCapabilitiesAction<V : SettingsDeviceSettings.View>(
    private val presenter: SettingsDeviceSettings.Presenter,
    private val connector: SpapiConnector) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // The button update also takes the connector's sync flag, read at run time.
        view.onProcessorButtonsUpdated(presenter.processorButtonControl, connector.isSynced)
        view.onProcessorBeepsUpdated(presenter.processorBeepControl)
        view.onProcessorLightsUpdated(presenter.processorLightControl)
        view.onProcessorDoubleTapControlUpdated(presenter.processorDoubleTapControl)
    }
}
