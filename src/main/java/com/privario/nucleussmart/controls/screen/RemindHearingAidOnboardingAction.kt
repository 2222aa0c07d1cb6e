/*
 * View action that forwards its stored Locus to onRemindHearingAidOnboarding; the cast fails with
 * ClassCastException when the view is not a HomeNavigation.View.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class RemindHearingAidOnboardingAction<V : MvpView>(private val locus: Locus) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as HomeNavigation.View).onRemindHearingAidOnboarding(locus)
    }
}
