/*
 * Error handler that logs a failure while observing processor state at error level, with the
 * throwable attached.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.common.util.SLog

internal object LogProcessorStateError : (@JvmSuppressWildcards Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SLog.e("Error observing processor state", error)
    }
}
