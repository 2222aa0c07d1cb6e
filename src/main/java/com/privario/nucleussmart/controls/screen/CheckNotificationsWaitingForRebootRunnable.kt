/*
 * Runnable that shows the waiting-for-reboot notice through a new view action, and does nothing
 * while the presenter has no attached view.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

internal class CheckNotificationsWaitingForRebootRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>) : Runnable {
    override fun run() = presenter.view?.let { CheckNotificationsWaitingForRebootViewAction<HomeNavigation.View>().run(it) } ?: Unit
}
