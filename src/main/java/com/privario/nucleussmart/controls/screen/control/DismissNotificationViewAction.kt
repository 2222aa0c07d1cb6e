/*
 * Mosby view action that passes the stored alarm to onDismissNotification, with the same effect as
 * DismissNotificationFromRunnableAction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class DismissNotificationViewAction<V : RootControl.View>(
    private val alarm: AcknowledgeableAlarm
) : MvpBasePresenter.ViewAction<V> {

    override fun run(view: V) {
        view.onDismissNotification(alarm)
    }

}
