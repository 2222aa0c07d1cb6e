/*
 * Stateless Mosby view action that asks the view to start hearing aid onboarding.
 */
package com.privario.nucleussmart.controls.screen.control

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class StartHearingAidOnBoardingFromRunnableAction<V : RootControl.View> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onStartHearingAidOnBoarding()
    }
}
