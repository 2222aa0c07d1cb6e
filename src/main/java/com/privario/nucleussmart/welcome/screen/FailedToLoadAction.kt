package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter.ViewAction
import com.hannesdorfmann.mosby3.mvp.MvpView

class FailedToLoadAction<V: MvpView>() : ViewAction<V> {
    /**
     * Builds a new FailedToLoadPrivarioData error on each run.
     */
    override fun run(mvpView: V) {
        (mvpView as AtlasLogin.View).showError(AtlasLogin.Error.FailedToLoadPrivarioData())
    }
}
