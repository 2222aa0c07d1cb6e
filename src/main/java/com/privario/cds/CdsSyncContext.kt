package com.privario.cds

/**
 * A reset is required unless the checkpoint is complete and its sequence equals
 * authChannelSequenceForSync.
 */
data class CdsSyncContext(
    val cdsOwnerPrivarioId: String,
    val authChannelSequenceForSync: Long,
    val checkpoint: CdsResetCheckpoint
) {
    //True if a full reset is needed to sync with CDS
    val requiresReset: Boolean = !checkpoint.complete || checkpoint.sequence != authChannelSequenceForSync

    override fun toString(): String {
        // The owner Privario ID is left out, so logging the context does not include it.
        return "CdsSyncContext[owner: (elided), " +
                "auth channel seq: $authChannelSequenceForSync, " +
                "checkpoint: ${checkpoint}]"
    }

    companion object {
        /**
         * Creates a context with no replication sequence and an empty checkpoint.
         * @param cdsOwnerPrivarioId The CI Privario ID.
         */
        fun createWithoutReplicationInfo(cdsOwnerPrivarioId: String) = CdsSyncContext(
            cdsOwnerPrivarioId, 0, CdsResetCheckpoint.empty)
    }
}
