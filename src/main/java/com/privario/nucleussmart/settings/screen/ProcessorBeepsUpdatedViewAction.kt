package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Simple class to notify the view about the updated processor beep control.
 *
 * @param presenter Presenter instance whose current processor beep control is passed to the view
 */
class ProcessorBeepsUpdatedViewAction<V : MvpView>(private val presenter: SettingsDeviceSettings.Presenter
) : MvpBasePresenter.ViewAction<V> {

    /**
     * processorBeepControl is read when run, not when constructed, so the view gets the current
     * value.
     */
    override fun run(view: V) {
        // Forward the processor beep control to the view.
        (view as SettingsDeviceSettings.View).onProcessorBeepsUpdated(presenter.processorBeepControl)
    }
}
