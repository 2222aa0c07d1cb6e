/*
 * Logs a failure to start continuous replication and falls back to the scheduler's repeating sync
 * job.
 */
package com.privario.cds

import com.privario.common.util.SLog

internal class ReplicationFallbackHandler(
    private val instance: CdsInstance) : (Throwable) -> Boolean {

    override fun invoke(it: Throwable): Boolean {
        SLog.e("Error starting continuous replication. Fallback to repeating job", it)
        instance.syncScheduler.scheduleRepeating()
        // Every throwable yields true.
        return true
    }

}
