package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SyncChangedViewAction<V : MvpView>(private val anySynced: Boolean) : MvpBasePresenter.ViewAction<V> {
    /**
     * Same as SyncChangedAction; SyncChangedRunnable creates a new one with the captured flag on each run.
     */
    override fun run(view: V) {
        (view as HomeNavigation.View).onSyncChanged(anySynced)
    }
}
