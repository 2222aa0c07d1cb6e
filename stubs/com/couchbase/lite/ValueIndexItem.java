// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ValueIndexItem: one indexed property path of a ValueIndex.
package com.couchbase.lite;

public final class ValueIndexItem {
    final String path;

    private ValueIndexItem(String path) {
        this.path = path;
    }

    public static ValueIndexItem property(String path) {
        return new ValueIndexItem(path);
    }
}
