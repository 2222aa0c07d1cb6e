/*
 * Passes the CDS presence flag through unchanged and adds a debug log line only when it is false.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog

internal object CdsPresenceCheck : (Boolean) -> Boolean {
    override fun invoke(hasCds: Boolean): Boolean {
        if (!hasCds) {
            SLog.d("Data logs: no CDS yet")
        }

        return hasCds
    }
}
