/*
 * Logs a polling-period sync failure and returns true, so every error counts as handled.
 */
package com.privario.clientremote.connection

import com.privario.common.util.SLog

internal object LogSyncErrorHandler : (Throwable) -> Boolean {
    override fun invoke(t: Throwable): Boolean {
        SLog.e("Error syncing data log polling period", t)
        return true
    }
}
