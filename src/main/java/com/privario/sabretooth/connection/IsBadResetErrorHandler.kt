/*
 * Handles a failed reset of the isBad state by logging an info message and returning true for
 * every error.
 */
package com.privario.sabretooth.connection

import com.privario.common.util.SLog

private object IsBadResetErrorHandler : (Throwable) -> Boolean {

    override fun invoke(error: Throwable): Boolean {
        SLog.i("Failed to reset isBad state of abstract device.")
        return true
    }

}
