package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] whose view action is run only if a view is attached to the [Screen.Presenter],
 * otherwise it will be ignored.
 */
class AshaStateBothRunnable(private val presenter: Screen.Presenter<SettingsAudioStreaming.View>,
                            private val streamingState: AshaState
) : Runnable {

    /**
     * The view is looked up when run executes, not at construction, so a view attached later still
     * receives the state.
     */
    override fun run() {
        presenter.ifViewAttached(
                AshaStateBothRunnableViewAction(streamingState = streamingState)
        )
    }
}
