/*
 * Casts the given view to AtlasLogin.View and calls onContinueOnboarding; any other view type
 * throws.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

class ContinueOnboardingAction<V: MvpView>() : ViewAction<V> {
    override fun run(mvpView: V) {
        (mvpView as AtlasLogin.View).onContinueOnboarding()
    }
}
