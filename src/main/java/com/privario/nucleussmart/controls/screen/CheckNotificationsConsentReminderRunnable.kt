/*
 * Runnable that shows the consent reminder through a new view action, and does nothing while the
 * presenter has no attached view.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

internal class CheckNotificationsConsentReminderRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>) : Runnable {
    override fun run() = presenter.view?.let { CheckNotificationsConsentReminderViewAction<HomeNavigation.View>().run(it) } ?: Unit
}
