/*
 * Resets a connector and suspends until the reset completes. Any exception is logged and
 * swallowed, so callers never see the failure.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.common.util.SLog
import com.privario.sabretooth.connection.SpapiConnector
import kotlinx.coroutines.rx2.await

internal suspend fun unpairConnector(frozenSpConnector: SpapiConnector) {
    try {
        frozenSpConnector.reset().await()
    } catch (e: Exception) {
        SLog.i("Unpairing went wrong ${e.message}")
    }
}
