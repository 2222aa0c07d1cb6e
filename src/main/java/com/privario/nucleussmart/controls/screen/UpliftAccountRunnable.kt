/*
 * A Runnable that shows the account uplift screen on the presenter's current view. It is built
 * with the presenter and an uplift check response.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.uplift.domain.model.UpliftCheckResponse
import com.privario.sabretooth.screen.Screen
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class UpliftAccountRunnable(
    private val screenPresenter: Screen.Presenter<HomeNavigation.View>,
    private val presenter: HomeNavigation.Presenter,
    private val response: UpliftCheckResponse
) : Runnable {

    override fun run() {
        // If no view is attached, nothing runs, and hasDomainBeenRefreshed is left unchanged.
        screenPresenter.view?.let { (object : MvpBasePresenter.ViewAction<HomeNavigation.View> {
            override fun run(view: HomeNavigation.View) {
                SLog.i("UpliftCheckResponse was UserInputRequired. Show account uplift screen.")
                // The flag is set on the DAO before the screen is shown, and only when a view is
                // present.
                presenter.atlasAccountDao.hasDomainBeenRefreshed = true
                // The response must be UserInputRequired. Any other subtype throws
                // ClassCastException at this point.
                view.onShowAccountUplift((response as UpliftCheckResponse.UserInputRequired).userAccountInformation)
            }
        }).run(it) }
    }
}
