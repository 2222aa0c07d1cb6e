/*
 * Runnable that uses two presenters: the screen presenter receives the action, and the
 * SettingsAbout presenter supplies the app configuration's build year.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class UpdateAppYearRunnable(
    private val screenPresenter: Screen.Presenter<SettingsAbout.View>,
    private val presenter: SettingsAbout.Presenter
) : Runnable {
    override fun run() {
        screenPresenter.ifViewAttached(UpdateAppYearAction(presenter))
    }
}
