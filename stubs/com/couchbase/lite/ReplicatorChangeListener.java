// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ReplicatorChangeListener: called on the replicator's own thread at each status change.
package com.couchbase.lite;

public interface ReplicatorChangeListener {
    void changed(ReplicatorChange change);
}
