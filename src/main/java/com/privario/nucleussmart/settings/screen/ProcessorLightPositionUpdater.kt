package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class ProcessorLightPositionUpdater(
    private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val settingsPresenter: SettingsDeviceSettings.Presenter
) : Runnable {
    override fun run() {
        // Runs only while a view is attached; that view must be a SettingsDeviceSettings.View.
        screenPresenter.ifViewAttached {
            // processorLightControl is lateinit; reading it before assignment throws
            it.onProcessorLightsUpdated(settingsPresenter.processorLightControl)
        }
    }
}
