/*
 * Logs, at error level, a failure while propagating connection errors; nothing is rethrown.
 */
package com.privario.clientremote.connection

import com.privario.common.util.SLog

internal object PropagateConnectionErrorsFailureLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SLog.e("Error propagating connection errors", e)
    }
}
