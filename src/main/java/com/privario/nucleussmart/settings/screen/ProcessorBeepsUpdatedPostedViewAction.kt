/*
 * View action that gives the device settings view the presenter's processorBeepControl, read at
 * the moment the action runs rather than when it is created.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ProcessorBeepsUpdatedPostedViewAction<V : MvpView>(
        private val presenter: SettingsDeviceSettings.Presenter
) : MvpBasePresenter.ViewAction<V> {

    /**
     * Same as ProcessorBeepsUpdatedViewAction; throws if the view is not
     * SettingsDeviceSettings.View.
     */
    override fun run(view: V) = (view as SettingsDeviceSettings.View).onProcessorBeepsUpdated(presenter.processorBeepControl)
}
