/*
 * Holds a presenter and a nullable url. On each run it passes a new OpenAccountDetailsPostedAction
 * carrying that url to ifViewAttached. A null url only fails later, when the action runs.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.sabretooth.screen.Screen
import com.hannesdorfmann.mosby3.mvp.MvpView

class OpenAccountDetailsRunnable<V : MvpView>(private val presenter: Screen.Presenter<V>,
                                              private val url: String?) : Runnable {
    override fun run() = presenter.ifViewAttached(OpenAccountDetailsPostedAction<V>(url))
}
