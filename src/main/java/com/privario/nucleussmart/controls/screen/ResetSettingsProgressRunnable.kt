/*
 * Runnable that shows reset-settings progress through a new view action, skipping it when no view
 * is attached.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

internal class ResetSettingsProgressRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>) : Runnable {
    override fun run() = presenter.view?.let { ResetSettingsProgressViewAction<HomeNavigation.View>().run(it) } ?: Unit
}
