/*
 * Sends a data-sync notification count to the settings view as a Mosby view action.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class DataSyncCountViewAction<V : MvpView>(private val count: Int?) :
    MvpBasePresenter.ViewAction<V> {
    /**
     * The !! on count means a null count throws NullPointerException, and a view that is not a
     * Settings.View throws ClassCastException.
     */
    override fun run(view: V) {
        (view as Settings.View).onDataSyncNotificationsCountChanged(count!!)
    }
}
