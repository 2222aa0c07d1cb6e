/*
 * Defers the preparing-update UI change: when run, it builds a
 * FirmwareUpdateAvailablePreparingDeferredViewAction from the stored streaming flag and locus and
 * passes it to the presenter's ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

internal class FirmwareUpdateAvailablePreparingDeferredRunnable(
    private val presenter: Screen.Presenter<SettingsFirmwareUpdate.View>,
    private val isStreamingState: Boolean,
    private val locus: Locus
) : Runnable {
    override fun run() {
        presenter.ifViewAttached(
            FirmwareUpdateAvailablePreparingDeferredViewAction(isStreamingState, locus)
        )
    }
}
