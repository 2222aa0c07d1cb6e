/*
 * Error predicate that logs a deletion failure and returns true for every throwable.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.common.util.SLog

internal object FinaliseDeleteRecordingErrorHandler : (Throwable) -> Boolean {

    override fun invoke(error: Throwable): Boolean {
        SLog.e("Error deleting recording", error)
        return true
    }

}
