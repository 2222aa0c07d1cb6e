/*
 * This uses the same logic as the deferred variant: progress is shown if the non-null flag or
 * presenter.loggedIn is true, and hidden only when both are false.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ProgressVisibilityViewAction<V : MvpView>(private val isProgressVisible: Boolean?, private val presenter: AtlasLogin.Presenter) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as AtlasLogin.View).onShowLoginProgress(isProgressVisible!! || presenter.loggedIn)
    }
}
