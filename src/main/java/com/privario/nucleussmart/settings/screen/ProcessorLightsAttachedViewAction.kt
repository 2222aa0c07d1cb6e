/*
 * Sends the presenter's processor light control to a settings view, reading it when the action
 * runs rather than when it is created.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * [MvpBasePresenter.ViewAction] for [ProcessorLightsRunnable].
 */
class ProcessorLightsAttachedViewAction<V : SettingsDeviceSettings.View>(
    private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onProcessorLightsUpdated(presenter.processorLightControl)
    }
}
