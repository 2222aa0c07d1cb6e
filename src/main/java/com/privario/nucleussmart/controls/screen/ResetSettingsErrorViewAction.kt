/*
 * Casts the view to HomeNavigation.View and passes it a new ResetToClinicianSettingsError; any
 * other view type makes the cast throw.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ResetSettingsErrorViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as HomeNavigation.View).showError(HomeNavigation.Error.ResetToClinicianSettingsError())
}
