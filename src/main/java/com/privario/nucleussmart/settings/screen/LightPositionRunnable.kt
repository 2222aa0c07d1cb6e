package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * Runnable that applies the deferred light position update if a view is attached
 *
 * @property screenPresenter The screen presenter to attach the view action to
 * @property presenter The settings presenter
 */
class LightPositionRunnable(
        private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
        private val presenter: SettingsDeviceSettings.Presenter) : Runnable {

    /**
     * Creates a new deferred action on each run. ifViewAttached skips it while no view is
     * attached.
     */
    override fun run() {
        screenPresenter.ifViewAttached(LightPositionDeferredViewAction(presenter))
    }
}
