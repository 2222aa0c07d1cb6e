/*
 * Runnable that, when run, gives the presenter's ifViewAttached a new SetGroupTitlesViewAction,
 * which calls onSetGroupTitles on the view.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class SetGroupTitlesRunnable(
    private val presenter: Screen.Presenter<SettingsAbout.View>
) : Runnable {
    override fun run() {
        presenter.ifViewAttached(SetGroupTitlesViewAction())
    }
}
