/*
 * Mosby view action that calls onDataSyncShown on the Settings view, passing the flag captured at
 * construction.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class DataSyncShownViewAction(private val shown: Boolean) :
    MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {
        view.onDataSyncShown(shown)
    }
}
