/*
 * Logs a failure to delete a cached recording and returns true for every throwable, whatever its
 * type.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.common.util.SLog

internal object ClearSharedRecordingErrorHandler : (Throwable) -> Boolean {

    override fun invoke(throwable: Throwable): Boolean {
        SLog.e("Error deleting recording from cache.", throwable)
        return true
    }
}
