/*
 * Stateless Mosby view action that calls onShowSettingsAudioStreaming, with the same effect as
 * SystemSoundsStreamingFromRunnableAction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class SystemSoundsStreamingViewAction<V : RootControl.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onShowSettingsAudioStreaming()
    }
}
