// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// UnitOfWork: the work Database.inBatch runs as one unit.
package com.couchbase.lite;

public interface UnitOfWork {
    void run() throws CouchbaseLiteException;
}
