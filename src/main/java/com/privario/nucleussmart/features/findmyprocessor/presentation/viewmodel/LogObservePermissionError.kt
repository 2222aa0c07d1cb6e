/*
 * Error handler that logs a failure while observing permission and location state at error level,
 * with the throwable attached.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.common.util.SLog

internal object LogObservePermissionError : (@JvmSuppressWildcards Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SLog.e("Error observing permission and location state", error)
    }
}
