package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] whose view action is run only if a view is attached to the [Screen.Presenter],
 * otherwise it will be ignored.
 */
class NotNullableStateRunnable(private val presenter: Screen.Presenter<SettingsAudioStreaming.View>,
                               private val notNullableState: BiPair<AshaState>
) : Runnable {

    /**
     * The pair is captured at construction, and each run builds a fresh view action around that
     * same pair.
     */
    override fun run() {
        presenter.ifViewAttached(
                NotNullableStateRunnableViewAction(notNullableState = notNullableState)
        )
    }
}
