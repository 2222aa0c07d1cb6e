// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// IndexBuilder: makes index definitions.
package com.couchbase.lite;

public final class IndexBuilder {
    private IndexBuilder() {
    }

    public static ValueIndex valueIndex(ValueIndexItem... items) {
        return new ValueIndex(items);
    }
}
