/*
 * Wraps a firmware version in a Runnable that, when run, hands a FirmwareBuildInfoViewAction to
 * the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen
import com.privario.spapi.`val`.FirmwareVersionVal

class FirmwareBuildInfoRunnable(
    private val presenter: Screen.Presenter<SettingsAbout.View>,
    private val version: FirmwareVersionVal?
) : Runnable {
    override fun run() {
        // The version is passed on as is, and the action unwraps it with !!, so it must be
        // non-null.
        presenter.ifViewAttached(FirmwareBuildInfoViewAction(version))
    }
}
