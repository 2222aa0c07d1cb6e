/*
 * Mosby view action that turns login progress off; the cast fails for views other than
 * AtlasLogin.View.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class HideLoginProgressAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as AtlasLogin.View).onShowLoginProgress(false)
    }
}
