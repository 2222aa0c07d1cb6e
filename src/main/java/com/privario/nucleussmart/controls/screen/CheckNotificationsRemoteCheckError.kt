/*
 * Error handler that logs a remote check message failure through SLog and does not rethrow it.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.common.util.SLog

internal object CheckNotificationsRemoteCheckError : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SLog.e("Remote check notification message error", error)
    }
}
