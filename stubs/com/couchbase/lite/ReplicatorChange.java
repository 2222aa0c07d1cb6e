// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ReplicatorChange: a replicator and its new status, as given to change listeners.
package com.couchbase.lite;

public final class ReplicatorChange {
    private final Replicator replicator;
    private final ReplicatorStatus status;

    ReplicatorChange(Replicator replicator, ReplicatorStatus status) {
        this.replicator = replicator;
        this.status = status;
    }

    public Replicator getReplicator() {
        return replicator;
    }

    public ReplicatorStatus getStatus() {
        return status;
    }
}
