// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Endpoint: where a replicator would replicate to.
package com.couchbase.lite;

public abstract class Endpoint {
    Endpoint() {
    }
}
