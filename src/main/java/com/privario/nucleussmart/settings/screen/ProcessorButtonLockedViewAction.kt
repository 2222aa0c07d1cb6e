package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View action that pushes the processor button control and sync state to the view
 *
 * @property presenter The settings presenter
 */
class ProcessorButtonLockedViewAction<V>(private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V>
        where V : MvpView, V : SettingsDeviceSettings.View {

    /**
     * Reads both the control and the sync flag from the presenter when the action runs, so the
     * view gets the current state rather than the state at creation.
     */
    override fun run(view: V) {
        view.onProcessorButtonsUpdated(
                control = presenter.processorButtonControl,
                isSynced = presenter.isSynced
        )
    }
}
