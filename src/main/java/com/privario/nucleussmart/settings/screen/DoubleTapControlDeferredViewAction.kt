package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Deferred view action that pushes the double tap control to the view
 *
 * @property presenter The settings presenter
 */
class DoubleTapControlDeferredViewAction<V>(private val presenter: SettingsDeviceSettings.Presenter) : MvpBasePresenter.ViewAction<V>
        where V : MvpView, V : SettingsDeviceSettings.View {

    /**
     * Reads the presenter's double tap control at run time, so a delayed run still pushes the
     * latest value.
     */
    override fun run(view: V) {
        view.onProcessorDoubleTapControlUpdated(control = presenter.processorDoubleTapControl)
    }
}
