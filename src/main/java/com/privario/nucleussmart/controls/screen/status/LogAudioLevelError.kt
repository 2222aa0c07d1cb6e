package com.privario.nucleussmart.controls.screen.status

import com.privario.common.util.SLog

/**
 * A function that logs audio level errors.
 */
object LogAudioLevelError : (Throwable) -> Unit {

    /**
     * Logged at debug level and not rethrown.
     */
    override fun invoke(error: Throwable) {
        SLog.d("Unable to read audio level value.", error)
    }
}
