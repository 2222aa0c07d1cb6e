/*
 * Runnable that asks the presenter's current view to dismiss an alarm's notification through
 * DismissNotificationViewAction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm

internal class AcknowledgeableAlarmClickRunnable<T : RootControl.Presenter>(
    private val presenter: T,
    private val alarm: AcknowledgeableAlarm
) : Runnable {

    override fun run() {
        // Does nothing when no view is attached.
        presenter.view?.let { DismissNotificationViewAction<RootControl.View>(alarm).run(it) }
    }

}
