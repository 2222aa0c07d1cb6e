/*
 * Adapts the laterality update to Runnable: each run builds a new LateralityAction from the
 * captured laterality and gives it to the screen presenter.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.screen.Screen

/**
 * Runs [LateralityAction] on the presenter's view if one is attached.
 */
class LateralityRunnable(
    private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val laterality: Laterality?) :
    Runnable {

    override fun run() {
        screenPresenter.ifViewAttached(LateralityAction<SettingsDeviceSettings.View>(laterality))
    }
}
