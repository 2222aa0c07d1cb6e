// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// QueryBuilder: starts a query with its result columns.
package com.couchbase.lite;

public final class QueryBuilder {
    private QueryBuilder() {
    }

    public static Select select(SelectResult... results) {
        return new Select(results);
    }
}
