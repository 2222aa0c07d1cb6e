/*
 * Runnable that signals the finished reset through a new view action, skipping it when no view is
 * attached.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen

internal class ResetSettingsFinishedRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>) : Runnable {
    override fun run() = presenter.view?.let { ResetSettingsFinishedViewAction<HomeNavigation.View>().run(it) } ?: Unit
}
