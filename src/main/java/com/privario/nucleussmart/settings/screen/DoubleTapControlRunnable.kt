package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * Runnable that applies the deferred double tap control update if a view is attached
 *
 * @property screenPresenter The screen presenter to attach the view action to
 * @property presenter The settings presenter
 */
class DoubleTapControlRunnable(
        private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
        private val presenter: SettingsDeviceSettings.Presenter) : Runnable {

    /**
     * Builds a fresh deferred action on every run. ifViewAttached skips it when no view is
     * attached.
     */
    override fun run() {
        screenPresenter.ifViewAttached(DoubleTapControlDeferredViewAction(presenter))
    }
}
