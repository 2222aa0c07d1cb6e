/*
 * Logs a location request error at debug level and always returns true, whatever the error.
 */
package com.privario.clientremote.connection

import com.privario.common.util.SLog

internal object LogLocationRequestErrorHandler : Function1<Throwable, Boolean> {
    override fun invoke(error: Throwable): Boolean {
        SLog.d("Error during requesting location", error)
        return true
    }
}
