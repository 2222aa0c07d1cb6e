/*
 * Like HideLoginProgressAction, turns login progress off; the cast throws unless the view is an
 * AtlasLogin.View.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class HideLoginProgressViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as AtlasLogin.View).onShowLoginProgress(false)
    }
}
