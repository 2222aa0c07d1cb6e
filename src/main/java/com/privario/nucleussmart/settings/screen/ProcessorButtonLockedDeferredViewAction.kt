package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Deferred view action that pushes the processor button control and sync state to the view
 *
 * @property presenter The settings presenter
 */
class ProcessorButtonLockedDeferredViewAction<V>(private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V>
        where V : MvpView, V : SettingsDeviceSettings.View {

    /**
     * Reads the control and the sync flag when it runs, not when it is built, so a delayed run
     * still shows the latest presenter state.
     */
    override fun run(view: V) {
        view.onProcessorButtonsUpdated(
                control = presenter.processorButtonControl,
                isSynced = presenter.isSynced
        )
    }
}
