/*
 * A stateless view action that casts the view to AtlasLogin.View and tells it to show the soft
 * obsolete app screen.
 */
package com.privario.nucleussmart.welcome.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class SoftObsoleteDeferredViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        (view as AtlasLogin.View).onShowSoftObsoleteApp()
    }
}
