/*
 * Captures a replicator status as a plain snapshot of progress counts, activity level and error
 * text, built through the companion's create.
 */
package com.privario.cds

import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorStatus

/**
 * Class to represent the state of a replication
 */
data class CdsReplicationState(
    val totalChanges: Long,
    val completedChanges: Long,
    val activityLevel: ReplicatorActivityLevel,
    val errorText: String?
) {
    companion object {

        /**
         * Build a CdsReplicationState from the given ReplicatorStatus
         */
        fun create(status: ReplicatorStatus) =
            CdsReplicationState(
                when (status.activityLevel) {
                    // Progress counts are kept only while BUSY; every other activity level reports
                    // 0 for both total and completed.
                    ReplicatorActivityLevel.BUSY -> status.progress.total
                    else -> 0L
                },

                when (status.activityLevel) {
                    ReplicatorActivityLevel.BUSY -> status.progress.completed
                    else -> 0L
                },

                status.activityLevel,

                when (val error = status.error) {
                    // A null error yields null text; otherwise the code and message are joined by
                    // one space, so code 5 gives text starting "5 ".
                    null -> null
                    else -> "${error.code} ${error.message}"
                }
            )
    }
}
