package com.privario.cds.job

import com.privario.sabretooth.service.ServiceJobSubTaskId

/**
 * The two kinds of CDS sync job. Each has its own sub task id, so a one-time sync and the
 * repeating sync are separate jobs that can be pending at the same time.
 */
internal enum class JobType(val taskId: ServiceJobSubTaskId, val description: String) {
    ONE_TIME(ServiceJobSubTaskId(0), "one-time"),
    REPEATING(ServiceJobSubTaskId(1), "repeating")
}
