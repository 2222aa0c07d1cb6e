/*
 * View action that passes the negation of isNonDismissible to onMenuVisibilityChanged, so true
 * becomes false; the cast fails for views other than HomeNavigation.View.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class MenuVisibilityChangedAction<V : MvpView>(private val isNonDismissible: Boolean) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as HomeNavigation.View).onMenuVisibilityChanged(!isNonDismissible)
    }
}
