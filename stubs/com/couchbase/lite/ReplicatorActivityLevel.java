// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ReplicatorActivityLevel: a replicator's state. The stand-in's replicator only goes through
// STOPPED, CONNECTING and OFFLINE (IDLE and BUSY would need a server).
package com.couchbase.lite;

public enum ReplicatorActivityLevel {
    STOPPED, OFFLINE, CONNECTING, IDLE, BUSY
}
