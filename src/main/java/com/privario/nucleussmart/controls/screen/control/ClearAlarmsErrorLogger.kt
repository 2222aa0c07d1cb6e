/*
 * Logs any throwable at debug level with a generic message.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.common.util.SLog

@JvmField
val ClearAlarmsErrorLogger: Function1<Throwable, Unit> = {
    e -> SLog.d("unknown error", e)
}
