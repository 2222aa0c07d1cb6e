/*
 * View action that passes its anySynced flag unchanged to onSyncChanged; the cast throws for views
 * other than HomeNavigation.View.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SyncChangedAction<V : MvpView>(private val anySynced: Boolean) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as HomeNavigation.View).onSyncChanged(anySynced)
    }
}
