/*
 * View action that reports a ResetToClinicianSettingsError on a HomeNavigation.View, building a
 * new error instance on each run.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class ResetSettingsErrorAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as HomeNavigation.View).showError(HomeNavigation.Error.ResetToClinicianSettingsError())
}
