package com.privario.nucleussmart.features.soundcheck.presentation.screen

import com.privario.common.util.SLog
import com.privario.sabretooth.manager.ProcessorOperationManager.Companion.isBusyOrInterrupted

/**
 * Check if the error should cause a retry of a reserve operation.
 */
internal object ReserveOperationRetryCheck : (Throwable) -> Boolean {

    /**
     * Only busy or interrupted errors return true; any other error returns false and is not
     * retried.
     */
    override fun invoke(error: Throwable): Boolean = when {
        error.isBusyOrInterrupted() -> {
            SLog.i("SoundCheck: retry reserve spot (%s)", error.message)
            true
        }
        else -> false
    }
}
