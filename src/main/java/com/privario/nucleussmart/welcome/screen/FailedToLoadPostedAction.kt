/*
 * Shows a newly built FailedToLoadPrivarioData error on the view; FailedToLoadRunnable builds it
 * when run after a handler post.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

class FailedToLoadPostedAction<V: MvpView>() : ViewAction<V> {
    override fun run(mvpView: V) {
        (mvpView as AtlasLogin.View).showError(AtlasLogin.Error.FailedToLoadPrivarioData())
    }
}
