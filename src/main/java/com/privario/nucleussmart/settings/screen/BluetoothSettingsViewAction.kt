/*
 * Works like BluetoothSettingsRunnableViewAction: each run calls onShowBluetoothSettings on the
 * given view, which must implement SettingsAudioStreaming.View for the cast to succeed.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class BluetoothSettingsViewAction<V : MvpView>() : MvpBasePresenter.ViewAction<V> {
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onShowBluetoothSettings()
    }
}
