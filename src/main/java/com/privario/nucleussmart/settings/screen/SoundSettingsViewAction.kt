/*
 * Does the same as SoundSettingsRunnableViewAction: it holds nothing and calls onShowSoundSettings
 * each time the presenter runs it against a view.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SoundSettingsViewAction<V : MvpView>() : MvpBasePresenter.ViewAction<V> {
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onShowSoundSettings()
    }
}
