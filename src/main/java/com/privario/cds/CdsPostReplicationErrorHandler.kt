package com.privario.cds

import com.privario.common.util.SLog

/**
 * Error handler for errors during post-replication tasks.
 */
private object CdsPostReplicationErrorHandler : (Throwable) -> Boolean {
    /**
     * Always returns true for every error, after logging it.
     */
    override fun invoke(t: Throwable): Boolean {
        SLog.e("CDS: error running post-replication tasks", t)
        return true
    }
}
