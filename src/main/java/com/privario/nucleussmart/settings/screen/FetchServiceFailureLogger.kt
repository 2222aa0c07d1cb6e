package com.privario.nucleussmart.settings.screen

import com.privario.common.util.SLog

/**
 * Logs that service failed to be fetched.
 */
internal object FetchServiceFailureLogger : (Throwable) -> Unit {
    /**
     * Logs one fixed debug message, so it fits any (Throwable) -> Unit error handler.
     */
    override fun invoke(throwable: Throwable) {
        SLog.d("Failed to fetch service.")
    }
}
