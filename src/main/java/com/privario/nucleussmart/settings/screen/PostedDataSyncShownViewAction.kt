/*
 * Mosby view action that calls onDataSyncShown on the Settings view with the captured flag. It is
 * used by DataSyncShownPostAction.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class PostedDataSyncShownViewAction(private val shown: Boolean) :
    MvpBasePresenter.ViewAction<Settings.View> {
    override fun run(view: Settings.View) {
        view.onDataSyncShown(shown)
    }
}
