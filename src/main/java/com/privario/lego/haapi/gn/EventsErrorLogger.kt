/*
 * Logs an events error at SEVERE through the WelleDex log. A null throwable is printed as "null".
 */
package com.privario.lego.haapi.gn

import com.privario.common.util.SLog
import java.util.logging.Level

private object EventsErrorLogger : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        SLog.logWelleDex(Level.SEVERE, "GnHaManager events error: $e")
    }
}
