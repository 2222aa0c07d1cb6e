// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Select: a query with its columns, waiting for its data source.
package com.couchbase.lite;

public final class Select extends Query {
    Select(SelectResult[] results) {
        super(results, null, null, new Expression[0]);
    }

    public From from(DataSource dataSource) {
        return new From(this, dataSource);
    }
}
