// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ConcurrencyControl: what Collection.save does when the stored document changed since the saved
// one was read: overwrite it, or refuse and return false.
package com.couchbase.lite;

public enum ConcurrencyControl {
    LAST_WRITE_WINS, FAIL_ON_CONFLICT
}
