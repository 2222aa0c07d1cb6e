/*
 * Logs a location save error at debug level; returns true for every error.
 */
package com.privario.clientremote.connection

import com.privario.common.util.SLog

internal object LogLocationSaveErrorHandler : Function1<Throwable, Boolean> {
    override fun invoke(error: Throwable): Boolean {
        SLog.d("Error during saving location", error)
        return true
    }
}
