/*
 * Mosby view action that shows the waiting-for-reboot notice; the view must be a
 * HomeNavigation.View, or the cast throws.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class CheckNotificationsWaitingForRebootAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as HomeNavigation.View).onShowWaitingForReboot()
}
