package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * View action that pushes the double tap control to the view
 *
 * @property presenter The settings presenter
 */
class DoubleTapControlViewAction<V>(private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V>
        where V : MvpView, V : SettingsDeviceSettings.View {

    /**
     * Reads processorDoubleTapControl when the action runs, so the view shows the presenter's
     * current double tap control.
     */
    override fun run(view: V) {
        view.onProcessorDoubleTapControlUpdated(control = presenter.processorDoubleTapControl)
    }
}
