/*
 * A generic view action that shows the soft obsolete app screen on the view it is given.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class SoftObsolescenceViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        // Any view that is not a HomeNavigation.View throws ClassCastException here.
        view as HomeNavigation.View
        view.onShowSoftObsoleteApp()
    }
}
