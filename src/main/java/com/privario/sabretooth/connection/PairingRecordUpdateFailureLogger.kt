package com.privario.sabretooth.connection

import com.privario.common.util.SLog

/**
 * Logs the failure of a pairing record update.
 */
private object PairingRecordUpdateFailureLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // The failure is only logged and never rethrown, so it stops here.
        SLog.e("Failed to update pairing record", e)
    }
}
