/*
 * Does the same as SystemSoundsEnabledRunnableViewAction: true or false reaches
 * onSystemSoundsEnabled unchanged, while null throws NullPointerException at the !! when the
 * action runs.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SystemSoundsEnabledViewAction<V : MvpView>(
        private val disableRequired: Boolean?
) : MvpBasePresenter.ViewAction<V> {
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onSystemSoundsEnabled(
                        enabled = disableRequired!!
                )
    }
}
