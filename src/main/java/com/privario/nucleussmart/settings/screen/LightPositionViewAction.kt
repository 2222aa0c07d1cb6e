package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View action that pushes the processor light control to the view
 *
 * @property presenter The settings presenter
 */
class LightPositionViewAction<V>(private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V>
        where V : MvpView, V : SettingsDeviceSettings.View {

    /**
     * Reads processorLightControl when the action runs, so the view always receives the
     * presenter's current light control.
     */
    override fun run(view: V) {
        view.onProcessorLightsUpdated(control = presenter.processorLightControl)
    }
}
