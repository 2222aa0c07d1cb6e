/*
 * An error consumer that logs the throwable through SLog.e with a fixed notification-update
 * message.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.common.util.SLog

private object LogUpdateError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SLog.e("Error updating foreground service notification", e)
    }
}
