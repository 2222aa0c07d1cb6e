/*
 * Error handler that logs a WFU notifications check failure through SLog without rethrowing it.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.common.util.SLog

internal object CheckNotificationsWfuCheckError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SLog.e("WFU notifications check error", error)
    }
}
