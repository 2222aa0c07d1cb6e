// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Authenticator: how a replicator would sign in to its server.
package com.couchbase.lite;

public abstract class Authenticator {
    Authenticator() {
    }
}
