/*
 * Runnable that, when run, builds a BothStreamingPostedViewAction carrying the stored flag and
 * hands it to the presenter through ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

private class BothStreamingPostRunnable(
    private val presenter: Screen.Presenter<SettingsFirmwareUpdate.View>,
    private val anyStreaming: Boolean
) : Runnable {
    override fun run() {
        presenter.ifViewAttached(BothStreamingPostedViewAction(anyStreaming))
    }
}
