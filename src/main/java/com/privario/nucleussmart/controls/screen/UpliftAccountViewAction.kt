/*
 * A generic view action that shows the account uplift screen with the account information from the
 * response.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.uplift.domain.model.UpliftCheckResponse
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class UpliftAccountViewAction<V : MvpView>(
    private val presenter: HomeNavigation.Presenter,
    private val response: UpliftCheckResponse
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // Any view that is not a HomeNavigation.View throws ClassCastException here.
        view as HomeNavigation.View

        SLog.i("UpliftCheckResponse was UserInputRequired. Show account uplift screen.")
        // The domain is marked as refreshed before the uplift screen opens.
        presenter.atlasAccountDao.hasDomainBeenRefreshed = true
        // The response must be UserInputRequired. Any other response type throws
        // ClassCastException.
        view.onShowAccountUplift((response as UpliftCheckResponse.UserInputRequired).userAccountInformation)
    }
}
