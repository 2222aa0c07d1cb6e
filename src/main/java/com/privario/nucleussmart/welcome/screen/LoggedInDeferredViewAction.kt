/*
 * A view action that ignores the view it receives and only calls processLoginSuccessful on the
 * presenter it holds.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class LoggedInDeferredViewAction<V : MvpView>(private val presenter: AtlasLogin.Presenter) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        presenter.processLoginSuccessful()
    }
}
