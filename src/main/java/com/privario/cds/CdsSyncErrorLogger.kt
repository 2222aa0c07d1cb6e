package com.privario.cds

import com.privario.common.util.SLog

/**
 * Logs any [Throwable] that occurred during synchronisation
 */
private object CdsSyncErrorLogger : (Throwable) -> Unit {
    /**
     * Only logs; the error is neither handled nor rethrown here.
     */
    override fun invoke(t: Throwable) {
        SLog.e("CDS: Sync error", t)
    }
}
