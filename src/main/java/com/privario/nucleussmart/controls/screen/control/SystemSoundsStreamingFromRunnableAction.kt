/*
 * Stateless Mosby view action that tells the view to show the audio streaming settings.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class SystemSoundsStreamingFromRunnableAction<V : RootControl.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onShowSettingsAudioStreaming()
    }

}
