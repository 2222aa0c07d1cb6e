package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen

/**
 * A [Runnable] whose view action is run only if a view is attached to the [Screen.Presenter],
 * otherwise it will be ignored.
 */
class BluetoothSettingsRunnable(private val presenter: Screen.Presenter<SettingsAudioStreaming.View>) : Runnable {

    /**
     * Each run calls onShowBluetoothSettings afresh, so repeated runs repeat the request.
     */
    override fun run() {
        presenter.ifViewAttached(BluetoothSettingsRunnableViewAction())
    }
}
