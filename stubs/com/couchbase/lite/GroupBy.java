// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// GroupBy: a query giving one result per distinct value of its grouping expressions.
package com.couchbase.lite;

public final class GroupBy extends Query {
    GroupBy(Query from, Expression[] expressions) {
        super(from.select, from.dataSource, from.where, expressions);
    }
}
