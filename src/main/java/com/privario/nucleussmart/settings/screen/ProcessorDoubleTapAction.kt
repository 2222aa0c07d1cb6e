/*
 * Mosby view action that asks the settings view to prompt for the processor double-tap control,
 * using the presenter's value when run.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ProcessorDoubleTapAction<V : SettingsDeviceSettings.View>(
    private val presenter: SettingsDeviceSettings.Presenter) :
    MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onShowProcessorDoubleTapControlPrompt(presenter.processorDoubleTapControl)
    }
}
