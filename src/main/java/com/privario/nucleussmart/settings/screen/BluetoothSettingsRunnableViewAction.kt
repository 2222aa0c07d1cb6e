/*
 * Holds no state and only calls onShowBluetoothSettings; BluetoothSettingsRunnable submits it
 * through ifViewAttached, so it runs only while a view is attached.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class BluetoothSettingsRunnableViewAction<V : MvpView>() : MvpBasePresenter.ViewAction<V> {
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onShowBluetoothSettings()
    }
}
