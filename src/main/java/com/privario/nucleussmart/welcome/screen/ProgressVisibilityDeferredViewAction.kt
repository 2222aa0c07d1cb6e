/*
 * A view action that shows login progress when the flag is true or presenter.loggedIn is true, so
 * false with loggedIn true still shows it; a null flag throws at !!.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class ProgressVisibilityDeferredViewAction<V : MvpView>(private val isProgressVisible: Boolean?, private val presenter: AtlasLogin.Presenter) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as AtlasLogin.View).onShowLoginProgress(isProgressVisible!! || presenter.loggedIn)
    }
}
