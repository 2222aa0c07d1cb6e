/*
 * View action that passes the presenter's processorButtonControl and the connector's isSynced
 * flag, both read when it runs, to onProcessorButtonsUpdated. A view of another type fails the
 * cast.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.SpapiConnector
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ProcessorButtonsViewAction<V : MvpView>(private val presenter: SettingsDeviceSettings.Presenter, private val connector: SpapiConnector) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as SettingsDeviceSettings.View).onProcessorButtonsUpdated(presenter.processorButtonControl, connector.isSynced)
}
