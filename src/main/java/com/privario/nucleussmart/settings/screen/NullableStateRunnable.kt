package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] whose view action is run only if a view is attached to the [Screen.Presenter],
 * otherwise it will be ignored.
 */
class NullableStateRunnable(
    private val presenter: Screen.Presenter<SettingsAudioStreaming.View>,
    private val state: BiPair.Nullable<AshaState>
) : Runnable {

    /**
     * The state is fixed at construction, so a delayed run delivers that value rather than a newer
     * one.
     */
    override fun run() {
        presenter.ifViewAttached(
                NullableStateRunnableViewAction(
                        state = state
                )
        )
    }

}
