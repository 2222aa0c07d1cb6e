/*
 * Function object that logs any throwable it receives at error level through SLog, with a fixed
 * message.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog

private object AnalyticsErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SLog.e("Error logging analytics...", e)
    }
}
