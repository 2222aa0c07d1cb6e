/*
 * Runnable that asks the presenter's current view to dismiss an alarm's notification through
 * DismissNotificationFromRunnableAction.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm

internal class DismissNotificationRunnable<T : RootControl.Presenter>(
    private val presenter: T,
    private val alarm: AcknowledgeableAlarm
) : Runnable {

    override fun run() {
        // A null view makes the whole run a no-op.
        presenter.view?.let { DismissNotificationFromRunnableAction<RootControl.View>(alarm).run(it) }
    }

}
