/*
 * Delivers a data-sync notification count to the settings view as a Mosby view action.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class DataSyncCountAttachedViewAction<V : MvpView>(private val count: Int?) :
    MvpBasePresenter.ViewAction<V> {
    /**
     * Casts to Settings.View and unwraps with !!, so a null count throws NullPointerException and
     * any other view type throws ClassCastException.
     */
    override fun run(view: V) {
        (view as Settings.View).onDataSyncNotificationsCountChanged(count!!)
    }
}
