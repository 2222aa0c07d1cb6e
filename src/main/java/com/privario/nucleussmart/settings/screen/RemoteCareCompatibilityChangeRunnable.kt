package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * Schedules a view action to change the Remote Care compatibility state.
 */
class RemoteCareCompatibilityChangeRunnable(
        private val presenter : Screen.Presenter<SettingsAudioStreaming.View>,
        private val compatibilities: List<RemoteCareAudioStreamingCompatibility>?
) : Runnable {
    override fun run() {
        // The view is checked only when this runs, so the update is dropped if no view is attached
        // then.
        presenter.ifViewAttached(RemoteCareCompatibilityChangeDeferredAction(compatibilities))
    }
}
