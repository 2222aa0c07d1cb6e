/*
 * Runnable that shows the firmware-updated notice through a new view action, and does nothing
 * while the presenter has no attached view.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

internal class CheckNotificationsFirmwareUpdatedRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>) : Runnable {
    override fun run() = presenter.view?.let { CheckNotificationsFirmwareUpdatedViewAction<HomeNavigation.View>().run(it) } ?: Unit
}
