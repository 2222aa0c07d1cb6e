/*
 * Passes url to onOpenAccountDetails on a Settings.View. The url is declared nullable, but it must
 * be non-null by the time run is called, because !! throws otherwise.
 */
package com.privario.nucleussmart.settings.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class OpenAccountDetailsAction<V : MvpView>(private val url: String?) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as Settings.View).onOpenAccountDetails(url!!)
    }
}
