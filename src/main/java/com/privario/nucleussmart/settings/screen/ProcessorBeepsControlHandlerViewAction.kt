/*
 * View action run by ProcessorBeepsControlRunnable that passes the presenter's
 * processorBeepControl, read at run time, to the view.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ProcessorBeepsControlHandlerViewAction<V : MvpView>(private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as SettingsDeviceSettings.View).onProcessorBeepsUpdated(presenter.processorBeepControl)
}
