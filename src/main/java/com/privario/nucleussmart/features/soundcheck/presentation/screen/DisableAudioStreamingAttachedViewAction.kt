/*
 * View action that asks a sound-check view to show its Bluetooth settings; it carries no state.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class DisableAudioStreamingAttachedViewAction<V : SoundCheck.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onShowBluetoothSettings()
    }

}
