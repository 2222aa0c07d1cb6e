package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * [MvpBasePresenter.ViewAction] that pushes the double tap control to the view.
 */
class ProcessorDoubleTapViewAction<V : SettingsDeviceSettings.View>(
    private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V> {
    /**
     * Reads processorDoubleTapControl when run, so a queued action pushes the presenter's state at
     * that moment.
     */
    override fun run(view: V) {
        view.onProcessorDoubleTapControlUpdated(presenter.processorDoubleTapControl)
    }
}
