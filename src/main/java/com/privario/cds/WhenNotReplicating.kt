/*
 * Predicate that is true only for the NotReplicating replication status.
 */
package com.privario.cds

internal object WhenNotReplicating : (ReplicationStatus) -> Boolean {

    override fun invoke(isReplicating: ReplicationStatus): Boolean {
        return isReplicating is ReplicationStatus.NotReplicating
    }
}
