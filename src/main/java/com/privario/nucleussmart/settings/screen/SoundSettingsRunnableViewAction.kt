/*
 * Holds no state and calls onShowSoundSettings on the view; the cast throws ClassCastException
 * unless the view implements SettingsAudioStreaming.View.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SoundSettingsRunnableViewAction<V : MvpView>() : MvpBasePresenter.ViewAction<V> {
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onShowSoundSettings()
    }
}
