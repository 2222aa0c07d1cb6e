/*
 * Defers opening the terms of use: on run, the screen presenter dispatches a TermsOfUseViewAction,
 * while the About presenter only supplies its configuration.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

internal class TermsOfUseRunnable(private val screenPresenter: Screen.Presenter<SettingsAbout.View>,
                                  private val presenter: SettingsAbout.Presenter) : Runnable {

    override fun run() {
        screenPresenter.ifViewAttached(TermsOfUseViewAction(presenter))
    }

}
