// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Index: an index definition given to Collection.createIndex.
package com.couchbase.lite;

import java.util.List;

public abstract class Index {
    Index() {
    }

    /** The indexed property paths, kept with the collection. */
    abstract List<String> paths();
}
