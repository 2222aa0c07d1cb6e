/*
 * Mosby view action that passes the stored alarm to the view's dismiss callback and keeps no other
 * state.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class DismissNotificationFromRunnableAction<V : RootControl.View>(
    private val alarm: AcknowledgeableAlarm
) : MvpBasePresenter.ViewAction<V> {
    override fun run(view: V) {
        view.onDismissNotification(alarm)
    }
}
