// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// DocumentChangeListener: called (on a background thread) after a watched document is saved,
// deleted or purged.
package com.couchbase.lite;

public interface DocumentChangeListener {
    void changed(DocumentChange change);
}
