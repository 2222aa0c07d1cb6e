/*
 * Runnable that, on each run, gives the screen presenter a new SyncChangedAction carrying the
 * captured sync flag, which reports it and refreshes the processor buttons.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class SyncChangedRunnable(
    private val screenPresenter: Screen.Presenter<SettingsDeviceSettings.View>,
    private val synced: Boolean?,
    private val presenter: SettingsDeviceSettings.Presenter) :
    Runnable {

    override fun run() {
        screenPresenter.ifViewAttached(SyncChangedAction<SettingsDeviceSettings.View>(synced, presenter))
    }
}
