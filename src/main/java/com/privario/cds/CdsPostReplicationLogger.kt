/*
 * Takes the Disposable, ignores it, and writes one info log line; it keeps no state.
 */
package com.privario.cds

import com.privario.common.util.SLog
import io.reactivex.disposables.Disposable

/**
 * Logs running post-replication tasks.
 */
private object CdsPostReplicationLogger : (Disposable) -> Unit {
    override fun invoke(d: Disposable) {
        SLog.i("CDS: running post-replication tasks")
    }
}
