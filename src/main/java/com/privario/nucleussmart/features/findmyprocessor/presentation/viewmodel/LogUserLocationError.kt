/*
 * Error handler that logs a failure while getting the user location at error level, with the
 * throwable attached.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel

import com.privario.common.util.SLog

internal object LogUserLocationError : (@JvmSuppressWildcards Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SLog.e("Error getting user location", error)
    }
}
