/*
 * Runnable that applies the remote check view action, with the stored message, to the presenter's
 * current view; with no view attached nothing runs.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.RemoteCheckMessage
import com.privario.sabretooth.screen.Screen

internal class CheckNotificationsRemoteCheckRunnable(private val presenter: Screen.Presenter<HomeNavigation.View>,
                                                     private val message: RemoteCheckMessage?
) : Runnable {
    override fun run() = presenter.view?.let { CheckNotificationsRemoteCheckViewAction<HomeNavigation.View>(message).run(it) } ?: Unit
}
