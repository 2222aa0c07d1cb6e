/*
 * Error handler, usable as a (Throwable) -> Unit, that logs badge-count failures under a fixed
 * message.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog

internal object BadgeCountErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SLog.e("badgeNotificationCount error", error)
    }
}
