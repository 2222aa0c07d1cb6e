package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Deferred view action that pushes the processor light control to the view
 *
 * @property presenter The settings presenter
 */
class LightPositionDeferredViewAction<V>(private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V>
        where V : MvpView, V : SettingsDeviceSettings.View {

    /**
     * Reads the light control at run time rather than at construction, so a delayed run pushes the
     * latest state.
     */
    override fun run(view: V) {
        view.onProcessorLightsUpdated(control = presenter.processorLightControl)
    }
}
