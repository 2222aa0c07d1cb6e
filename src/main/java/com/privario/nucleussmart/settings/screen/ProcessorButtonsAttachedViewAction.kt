/*
 * Sends the presenter's processor button control and the connector's sync flag to a settings view.
 * Both are read when the action runs, not when it is built, so each run shows the current state.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * [MvpBasePresenter.ViewAction] for [ProcessorButtonsRunnable].
 */
class ProcessorButtonsAttachedViewAction<V : SettingsDeviceSettings.View>(
    private val presenter: SettingsDeviceSettings.Presenter,
    private val connector: SpapiConnector) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onProcessorButtonsUpdated(presenter.processorButtonControl, connector.isSynced)
    }
}
