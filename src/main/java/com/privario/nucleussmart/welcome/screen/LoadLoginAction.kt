/*
 * Passes the stored code to the view's onLoadLogin; a null code throws NullPointerException here
 * because of the !! assertion.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

class LoadLoginAction<V: MvpView>(private val code: String?) : ViewAction<V> {
    override fun run(mvpView: V) {
        (mvpView as AtlasLogin.View).onLoadLogin(code!!)
    }
}
