/*
 * Makes the same onContinueOnboarding call as ContinueOnboardingAction; ContinueOnboardingRunnable
 * builds it when run after a handler post.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

class ContinueOnboardingPostedAction<V: MvpView>() : ViewAction<V> {
    override fun run(mvpView: V) {
        (mvpView as AtlasLogin.View).onContinueOnboarding()
    }
}
