package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Created fresh on every run of RemindHearingAidOnboardingRunnable; the cast fails for views that are not
 * HomeNavigation.View.
 */
class RemindHearingAidOnboardingViewAction<V : MvpView>(private val locus: Locus) :
    MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as HomeNavigation.View).onRemindHearingAidOnboarding(locus)
    }
}
