/*
 * Wraps a firmware count in a Runnable, so any code that accepts a Runnable can deliver it later
 * through the presenter.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

class FirmwareCountRunnable(
    private val presenter: Screen.Presenter<Settings.View>,
    private val count: Int?) : Runnable {
    override fun run() {
        // Each run builds a new action around the captured count, which may still be null here.
        presenter.ifViewAttached(FirmwareCountAttachedViewAction(count))
    }

}
