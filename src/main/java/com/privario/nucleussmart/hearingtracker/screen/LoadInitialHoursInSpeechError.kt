/*
 * Logs each throwable as an error and returns true for every one of them.
 */
package com.privario.nucleussmart.hearingtracker.screen

import com.privario.common.util.SLog

internal object LoadInitialHoursInSpeechError : (Throwable) -> Boolean {
    override fun invoke(ex: Throwable): Boolean {
        SLog.e("Hearing Tracker: error getting hearing goal", ex)
        return true
    }
}
