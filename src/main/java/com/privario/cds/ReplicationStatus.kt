package com.privario.cds

/**
 * Indicates if this CdsInstance instance is currently replicating with CDS.
 */
sealed class ReplicationStatus {

    /**
     * Not replicating
     */
    object NotReplicating : ReplicationStatus()

    /**
     * Replicating
     */
    data class Replicating(val replicationType: ReplicationType) : ReplicationStatus()

}
