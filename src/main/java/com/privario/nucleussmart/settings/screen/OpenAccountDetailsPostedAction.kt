/*
 * Makes the same onOpenAccountDetails call as OpenAccountDetailsAction, with the same rule that
 * url is non-null when run. OpenAccountDetailsRunnable builds it.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class OpenAccountDetailsPostedAction<V : MvpView>(private val url: String?)
    : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as Settings.View).onOpenAccountDetails(url!!)
    }
}
