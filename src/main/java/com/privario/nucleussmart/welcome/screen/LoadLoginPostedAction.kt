/*
 * Makes the same onLoadLogin call as LoadLoginAction, run through LoadLoginRunnable; a null code
 * fails only when the post executes.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

class LoadLoginPostedAction<V: MvpView>(private val code: String?) : ViewAction<V> {
    override fun run(mvpView: V) {
        (mvpView as AtlasLogin.View).onLoadLogin(code!!)
    }
}
