package com.privario.cds

import com.privario.common.util.SLog
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorChange
import io.reactivex.SingleEmitter
import java.util.Date

/**
 * Used by [sync][CdsInstance.sync] to gather replication status updates, and signal completion once the sync has
 * finished.
 *
 * @property instance The instance on which synchronisation is occurring.
 * @property cdsSyncContext The context for this specific synchronisation.
 * @property emitter Receives the result once the replication reaches the
 *   [Stopped][com.couchbase.lite.ReplicatorActivityLevel.STOPPED] state.
 */
private class CdsReplicationListener(
    private val instance: CdsInstance,
    private val cdsSyncContext: CdsSyncContext,
    private val emitter: SingleEmitter<CdsSyncResult>
) : (ReplicatorChange) -> Unit {
    override fun invoke(change: ReplicatorChange) {
        // Every change is forwarded, whatever its activity level.
        instance.replicatorChangeSubject.onNext(CdsReplicationState.create(change.status))

        when (change.status.activityLevel) {
            // Records the time without emitting a result; only STOPPED ends the Single.
            ReplicatorActivityLevel.OFFLINE,
            ReplicatorActivityLevel.IDLE -> instance.lastReplicationSubject.onNext(CdsReplication(Date()))

            ReplicatorActivityLevel.STOPPED -> {
                SLog.i("CDS: Replication stopped")
                instance.lastReplicationSubject.onNext(CdsReplication(Date()))

                val replicationError = change.status.error
                // The completion hook runs only when replication stopped without an error.
                if (replicationError == null) {
                    instance.onCompletedReplication(cdsSyncContext)
                }

                // The result is emitted before the replicating status is cleared.
                tryEmitResult(emitter, replicationError)
                // Locks the subject so this update cannot interleave with other code that locks
                // it.
                synchronized(instance.isReplicatingSubject) {
                    instance.isReplicatingSubject.onNext(ReplicationStatus.NotReplicating)
                }
            }

            else -> { /* do nothing */ }
        }
    }
}

/**
 * Ends the sync: no error is a complete sync, an unauthorised Couchbase Lite error an Unauthorised
 * result (so the caller refreshes its token), any other error fails the Single.
 */
private fun tryEmitResult(emitter: SingleEmitter<CdsSyncResult>, e: Throwable?) {
    if (!emitter.isDisposed) {
        if (e == null) {
            emitter.onSuccess(CdsSyncResult.Complete)
        } else if (e is CouchbaseLiteException && e.code == CdsInstance.ERROR_CODE_UNAUTHORISED) {
            emitter.onSuccess(CdsSyncResult.Unauthorised)
        } else {
            emitter.tryOnError(e)
        }
    }
}
