/*
 * Casts the given view to HomeNavigation.View and calls onShowConsentReminder; a view of any other
 * type makes the cast throw.
 */
package com.privario.nucleussmart.controls.screen

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

internal class CheckNotificationsConsentReminderViewAction<V : MvpView> : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) = (view as HomeNavigation.View).onShowConsentReminder()
}
