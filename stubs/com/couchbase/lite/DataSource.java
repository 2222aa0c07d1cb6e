// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// DataSource: the collection a query reads.
package com.couchbase.lite;

public class DataSource {
    final Collection collection;

    DataSource(Collection collection) {
        this.collection = collection;
    }

    public static DataSource.As collection(Collection collection) {
        return new As(collection);
    }

    public static final class As extends DataSource {
        private As(Collection collection) {
            super(collection);
        }
    }
}
