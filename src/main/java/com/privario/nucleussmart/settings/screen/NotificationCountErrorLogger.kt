/*
 * Error handler, usable as a (Throwable) -> Unit, that logs notification-count failures under a
 * fixed message.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog

internal object NotificationCountErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SLog.e("notificationCountObservable error", error)
    }
}
