/*
 * Does the same as ProcessorBeepsControlHandlerViewAction: it reads processorBeepControl at run
 * time and passes it to onProcessorBeepsUpdated.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ProcessorBeepsControlViewAction<V : MvpView>(private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as SettingsDeviceSettings.View).onProcessorBeepsUpdated(presenter.processorBeepControl)
}
