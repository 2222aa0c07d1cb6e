package com.privario.spapi.crypto

import com.privario.common.util.SLog

/**
 * Handle [Throwable]s when attempting to invalidate a security slot, and simply log it with `SLog.e("Error in security slot
 * invalidation!", e)`.
 */
internal object SecuritySlotInvalidationErrorHandler : (Throwable) -> Unit {

    /**
     * The error is logged and swallowed, so nothing reaches the caller.
     */
    override fun invoke(e: Throwable) {
        SLog.e("Error in security slot invalidation!", e)
    }

}
