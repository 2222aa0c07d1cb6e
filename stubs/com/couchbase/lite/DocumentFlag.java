// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// DocumentFlag: flags a replication filter is given with a document.
package com.couchbase.lite;

public enum DocumentFlag {
    DELETED, ACCESS_REMOVED
}
