/*
 * Wraps a Couchbase Lite replicator so that it starts on construction and stops through RxJava's
 * Disposable. Each change the replicator reports is handed to one io worker, which calls the
 * change listener in order. When a STOPPED change arrives, the worker ends the object: it removes
 * the replicator listener and releases itself. dispose() moves the state from NONE to DISPOSING.
 * It then either ends the object at once, if the replicator has already stopped, or stops the
 * replicator and waits for the STOPPED change. The secondary constructor turns a Listener into the
 * change function.
 */
package com.privario.cds

import com.privario.common.util.SLog
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorConfiguration
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

internal class CdsActiveReplication(
    config: ReplicatorConfiguration,
    resetCheckpoint: Boolean,
    private val replicatorChangeListener: (change: ReplicatorChange) -> Unit,
) : Disposable {

    /**
     * Told of each replication state and, once the replicator has stopped, of the finished
     * replication and its error (null when it stopped cleanly).
     */
    interface Listener {
        fun onStateChanged(state: CdsReplicationState)

        fun onReplicationFinished(replication: CdsReplication, error: Throwable?)
    }

    /**
     * Each change is reported as a state; a STOPPED change also reports a finished replication
     * stamped with the current time, together with the status error.
     */
    constructor(config: ReplicatorConfiguration, resetCheckpoint: Boolean, listener: Listener) :
        this(config, resetCheckpoint, { change: ReplicatorChange ->
            listener.onStateChanged(CdsReplicationState.create(change.status))
            if (change.status.activityLevel == ReplicatorActivityLevel.STOPPED) {
                listener.onReplicationFinished(CdsReplication(Date()), change.status.error)
            }
        })

    /**
     * NONE until dispose() is called, DISPOSING while waiting for the replicator to stop, DISPOSED
     * once the listener is removed and the worker released.
     */
    private enum class DisposeStatus {
        NONE, DISPOSING, DISPOSED
    }

    /**
     * Volatile so that isDisposed() and the worker thread see writes made under the lock.
     */
    @Volatile
    private var disposeStatus = DisposeStatus.NONE

    private val replicator = Replicator(config)

    /**
     * One worker runs its scheduled actions one at a time in order, so listener calls never
     * overlap and keep the replicator's order.
     */
    private val changeWorker = Schedulers.io().createWorker()

    private val replicatorChangeListenerToken =
        replicator.addChangeListener { change -> onReplicatorChange(change) }

    /**
     * Properties initialise in declaration order, so the change listener is registered before
     * start() and the first changes are not missed.
     */
    init {
        if (resetCheckpoint) {
            SLog.i("CDS: CdsActiveReplication: starting replicator with replication checkpoint reset")
        } else {
            SLog.i("CDS: CdsActiveReplication: starting replicator from last checkpoint")
        }

        replicator.start(resetCheckpoint)
    }

    /**
     * The check-and-set under the lock makes teardown run at most once, even when dispose() and
     * the STOPPED callback both reach it.
     */
    private fun finishDispose() {
        synchronized(this) {
            if (disposeStatus == DisposeStatus.DISPOSED) {
                return
            } else {
                disposeStatus = DisposeStatus.DISPOSED
            }
        }

        SLog.d("CDS: CdsActiveReplication: removing change listeners")
        replicatorChangeListenerToken.remove()
        // The worker's own dispose is queued behind work already posted, such as the callback
        // running now, so that work finishes first.
        changeWorker.schedule { changeWorker.dispose() }

        SLog.i("CDS: CdsActiveReplication: finished disposing")
    }

    /**
     * Runs on the replicator's callback thread and only posts the work to changeWorker.
     */
    private fun onReplicatorChange(change: ReplicatorChange) {
        post {
            replicatorChangeListener(change)
            // Any STOPPED change ends this object, whether it came from dispose(), an error or a
            // finished one-shot replication; the listener sees the change before teardown.
            if (change.status.activityLevel == ReplicatorActivityLevel.STOPPED) {
                SLog.i(
                    "CDS: CdsActiveReplication: activity stopped (%s)",
                    when {
                        disposeStatus == DisposeStatus.DISPOSING -> "disposing"
                        change.status.error != null -> "error: ${change.status.error?.code} ${change.status.error?.message}"
                        !change.replicator.config.isContinuous -> "completed non-continuous replication"
                        else -> "unknown cause"
                    }
                )
                finishDispose()
            }
        }
    }

    private fun post(action: () -> Unit) {
        changeWorker.schedule { action() }
    }

    /**
     * Locks on this, like finishDispose, so the state change cannot interleave with teardown; only
     * the first call has any effect.
     */
    @Synchronized
    override fun dispose() {
        if (disposeStatus != DisposeStatus.NONE) {
            return
        }
        disposeStatus = DisposeStatus.DISPOSING

        // An already stopped replicator sends no further STOPPED change, so teardown has to happen
        // here.
        if (replicator.status.activityLevel == ReplicatorActivityLevel.STOPPED) {
            SLog.i("CDS: CdsActiveReplication: replicator already stopped. Finishing dispose now.")
            finishDispose()
        } else {
            // Dispose continues in the onReplicatorChange() function, when the replicator transitions from STOPPING to
            // STOPPED state.
            SLog.i("CDS: CdsActiveReplication: stopping replicator")
            replicator.stop()
        }
    }

    /**
     * False while still DISPOSING; true only after teardown has run.
     */
    override fun isDisposed(): Boolean = disposeStatus == DisposeStatus.DISPOSED
}
