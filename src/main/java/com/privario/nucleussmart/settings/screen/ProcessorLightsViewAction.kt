package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * [MvpBasePresenter.ViewAction] that pushes the indicator lights control to the view.
 */
class ProcessorLightsViewAction<V : SettingsDeviceSettings.View>(
    private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V> {
    /**
     * Reads processorLightControl when run, so the view gets the presenter's state at that moment.
     */
    override fun run(view: V) {
        view.onProcessorLightsUpdated(presenter.processorLightControl)
    }
}
