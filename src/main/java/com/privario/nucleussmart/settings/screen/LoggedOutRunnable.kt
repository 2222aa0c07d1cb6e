/*
 * Holds a presenter and a LogOutState, and on each run passes a new LoggedOutPostedAction carrying
 * that state to ifViewAttached. The state is only cast later, when the action runs.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.screen.ifViewAttached
import com.privario.nucleussmart.shared.domain.logout.models.LogOutState
import com.privario.sabretooth.screen.Screen
import com.hannesdorfmann.mosby3.mvp.MvpView

class LoggedOutRunnable<V : MvpView>(private val presenter: Screen.Presenter<V>,
                                     private val state: LogOutState) : Runnable {
    override fun run() = presenter.ifViewAttached(LoggedOutPostedAction<V>(state))
}
