/*
 * Error callback that writes any throwable to the error log under one fixed message.
 */
package com.privario.sabretooth.connection

import com.privario.common.util.SLog

private object LogFetchFailure : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SLog.e("Failed to fetch client", e)
    }
}
