package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.common.util.SLog

/**
 * Consume the error and log as an error.
 */
internal object ReserveOperationErrorHandler : (Throwable) -> Boolean {

    /**
     * Always returns true, so every error counts as handled after logging.
     */
    override fun invoke(error: Throwable): Boolean {
        SLog.e("SoundCheck error reserving operation: %s", error.message)
        return true
    }
}
