/*
 * This view action has the same body as LoggedInDeferredViewAction: the view is unused, and
 * processLoginSuccessful is called on the held presenter.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class LoggedInViewAction<V : MvpView>(private val presenter: AtlasLogin.Presenter) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        presenter.processLoginSuccessful()
    }
}
