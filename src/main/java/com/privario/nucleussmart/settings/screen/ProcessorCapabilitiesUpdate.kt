/*
 * Mosby view action that refreshes the settings view's processor button, beep, light and
 * double-tap controls from the presenter's current values.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ProcessorCapabilitiesUpdate<V : SettingsDeviceSettings.View>(
    private val presenter: SettingsDeviceSettings.Presenter,
    private val connector: SpapiConnector) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // The button update uses the connector's own isSynced, read when the action runs.
        view.onProcessorButtonsUpdated(presenter.processorButtonControl, connector.isSynced)
        view.onProcessorBeepsUpdated(presenter.processorBeepControl)
        view.onProcessorLightsUpdated(presenter.processorLightControl)
        view.onProcessorDoubleTapControlUpdated(presenter.processorDoubleTapControl)
    }
}
