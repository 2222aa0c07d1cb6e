/*
 * Same behavior as MenuVisibilityChangedAction: it passes !isNonDismissible to
 * onMenuVisibilityChanged, and the cast throws for views that are not HomeNavigation.View.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class MenuVisibilityChangedViewAction<V : MvpView>(private val isNonDismissible: Boolean) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as HomeNavigation.View).onMenuVisibilityChanged(!isNonDismissible)
    }
}
