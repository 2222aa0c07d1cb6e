/*
 * A Runnable that asks the presenter's current view to show the data sync consent screen.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.screen.Screen
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class DataSyncConsentRunnable(
    private val screenPresenter: Screen.Presenter<HomeNavigation.View>
) : Runnable {

    override fun run() {
        // If no view is attached, view is null and the request is dropped, not queued for later.
        screenPresenter.view?.let { (object : MvpBasePresenter.ViewAction<HomeNavigation.View> {
            override fun run(view: HomeNavigation.View) {
                view.onShowDataSyncConsent()
            }
        }).run(it) }
    }
}
