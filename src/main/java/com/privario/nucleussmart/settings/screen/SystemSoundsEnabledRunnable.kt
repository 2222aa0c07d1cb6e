package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] whose view action is run only if a view is attached to the [Screen.Presenter],
 * otherwise it will be ignored.
 */
class SystemSoundsEnabledRunnable(
        private val presenter: Screen.Presenter<SettingsAudioStreaming.View>,
        private val disableRequired: Boolean?
) : Runnable {

    /**
     * A null flag passes construction; it throws only when the view action runs on an attached
     * view.
     */
    override fun run() {
        presenter.ifViewAttached(
                SystemSoundsEnabledRunnableViewAction(
                        disableRequired = disableRequired
                )
        )
    }

}
