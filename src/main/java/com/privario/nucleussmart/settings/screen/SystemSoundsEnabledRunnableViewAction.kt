/*
 * Passes the stored flag unchanged to onSystemSoundsEnabled; SystemSoundsEnabledRunnable submits
 * it through ifViewAttached.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SystemSoundsEnabledRunnableViewAction<V : MvpView>(
        private val disableRequired: Boolean?
) : MvpBasePresenter.ViewAction<V> {
    /**
     * The flag must be non-null by the time this runs, because !! throws NullPointerException on
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onSystemSoundsEnabled(
                        enabled = disableRequired!!
                )
    }
}
