/*
 * Forwards a BiPair of AshaState values to the view's onAshaStateChanged; NotNullableStateRunnable
 * submits it through ifViewAttached, so the call is ignored when no view is attached.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class NotNullableStateRunnableViewAction<V : MvpView>(private val notNullableState: BiPair<AshaState>) : MvpBasePresenter.ViewAction<V> {
    @Suppress("UNCHECKED_CAST")
    override fun run(view: V) {
        (view as SettingsAudioStreaming.View)
                .onAshaStateChanged(notNullableState)
    }
}
