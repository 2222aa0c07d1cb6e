/*
 * Passes numberOfStreamingDevices to onLoggedOut. The state must be a LogOutState.LogOutCompleted
 * and the view a Settings.View, or a cast throws when run is called.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.shared.domain.logout.models.LogOutState
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

class LoggedOutAction<V : MvpView>(private val state: LogOutState) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        (view as Settings.View).onLoggedOut((state as LogOutState.LogOutCompleted).numberOfStreamingDevices)
    }
}
