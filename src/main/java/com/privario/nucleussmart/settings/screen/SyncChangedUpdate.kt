package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * View action that passes the sync state to [SettingsDeviceSettings.View] and refreshes the
 * processor buttons.
 */
class SyncChangedUpdate<V : SettingsDeviceSettings.View>(
    private val synced: Boolean?,
    private val presenter: SettingsDeviceSettings.Presenter) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // A null sync state throws here. The buttons then take presenter.isSynced, not this value.
        view.onSyncChanged(synced!!)
        view.onProcessorButtonsUpdated(presenter.processorButtonControl, presenter.isSynced)
    }
}
