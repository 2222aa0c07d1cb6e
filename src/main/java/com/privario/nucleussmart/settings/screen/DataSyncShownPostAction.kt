/*
 * Runnable that, when run, passes the captured shown flag to the presenter's ifViewAttached,
 * wrapped in a PostedDataSyncShownViewAction.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class DataSyncShownPostAction(private val presenter: Screen.Presenter<Settings.View>, private val shown: Boolean) :
    Runnable {
    override fun run() {
        presenter.ifViewAttached(PostedDataSyncShownViewAction(shown))
    }
}
