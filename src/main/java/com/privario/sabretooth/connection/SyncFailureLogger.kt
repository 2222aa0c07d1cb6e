/*
 * Logs an attribute sync failure at error level together with the throwable.
 */
package com.privario.sabretooth.connection

import com.privario.common.util.SLog

private object SyncFailureLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SLog.e("Failed to sync attributes", error)
    }

}
