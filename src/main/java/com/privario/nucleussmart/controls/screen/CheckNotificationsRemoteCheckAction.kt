/*
 * View action that shows the remote check message on a HomeNavigation.View, or hides it when the
 * message is null, a PendingCheck or Enrolled.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.sabretooth.model.RemoteCheckMessage
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class CheckNotificationsRemoteCheckAction<V : MvpView>(private val message: RemoteCheckMessage?
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        with(view as HomeNavigation.View) {
            message?.takeUnless { it is RemoteCheckMessage.PendingCheck || it is RemoteCheckMessage.Enrolled }?.let { onShowRemoteCheckMessage(it) }
              ?: onHideRemoteCheckMessage()
        }
    }
}
