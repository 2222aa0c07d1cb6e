/*
 * This works the same as SoftObsoleteDeferredViewAction: it casts the view to AtlasLogin.View and
 * calls onShowSoftObsoleteApp, throwing if the cast fails.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SoftObsoleteViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as AtlasLogin.View).onShowSoftObsoleteApp()
    }
}
