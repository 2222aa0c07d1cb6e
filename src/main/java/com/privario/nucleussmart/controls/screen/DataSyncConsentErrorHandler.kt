/*
 * Logs a failed data sync consent check and turns the error into a result.
 */
package com.privario.nucleussmart.controls.screen

import com.privario.common.util.SLog

internal object DataSyncConsentErrorHandler : (Throwable) -> Boolean {

    override fun invoke(error: Throwable): Boolean {
        SLog.e("Error checking if data sync consent required", error)
        // An error is reported as true, the same as consent being required.
        return true
    }
}
