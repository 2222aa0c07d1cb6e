/*
 * A view action that asks the root control view to expand the notification whose id matches the
 * given alarm.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

class ExpandNotificationAttachedAction(private val notification: AcknowledgeableAlarm) : MvpBasePresenter.ViewAction<RootControl.View> {
    override fun run(view: RootControl.View) {
        view.onExpandNotification(notification.id)
    }
}
