/*
 * Stateless Mosby view action that calls onStartHearingAidOnBoarding, with the same effect as
 * StartHearingAidOnBoardingFromRunnableAction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class StartHearingAidOnBoardingViewAction<V : RootControl.View> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onStartHearingAidOnBoarding()
    }

}
