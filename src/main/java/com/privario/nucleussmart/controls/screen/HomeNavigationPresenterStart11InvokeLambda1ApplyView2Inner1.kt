package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.Locus
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

/**
 * Created fresh on every run of ApplyView2; the cast fails for views that are not
 * HomeNavigation.View.
 */
class HomeNavigationPresenterStart11InvokeLambda1ApplyView2Inner1<V : MvpView>(private val locus: Locus) :
    MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as HomeNavigation.View).onRemindHearingAidOnboarding(locus)
    }
}
