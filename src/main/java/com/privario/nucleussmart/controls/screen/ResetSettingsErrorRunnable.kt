/*
 * Runnable that shows the reset-settings error through a new view action, skipping it when no view
 * is attached.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

internal class ResetSettingsErrorRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>) : Runnable {
    override fun run() = presenter.view?.let { ResetSettingsErrorViewAction<HomeNavigation.View>().run(it) } ?: Unit
}
