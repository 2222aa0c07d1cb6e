package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * View action that passes the sync state to [SettingsDeviceSettings.View] and refreshes the
 * processor buttons.
 */
class SyncChangedAction<V : SettingsDeviceSettings.View>(
    private val synced: Boolean?,
    private val presenter: SettingsDeviceSettings.Presenter) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // Throws NullPointerException if synced is null. The next line reads the presenter's own
        // isSynced, not synced.
        view.onSyncChanged(synced!!)
        view.onProcessorButtonsUpdated(presenter.processorButtonControl, presenter.isSynced)
    }
}
