/*
 * Runnable that, when run, sends an already formatted firmware version string to the view through
 * a FirmwareStringBuildInfoViewAction.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class FirmwareStringBuildInfoRunnable(private val presenter: Screen.Presenter<SettingsAbout.View>, private val firmwareVersion: String) : Runnable {
    override fun run() {
        presenter.ifViewAttached(FirmwareStringBuildInfoViewAction(firmwareVersion))
    }

}
