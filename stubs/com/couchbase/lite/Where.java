// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Where: a query keeping only the documents whose condition is true.
package com.couchbase.lite;

public final class Where extends Query {
    Where(Query from, Expression condition) {
        super(from.select, from.dataSource, condition, new Expression[0]);
    }
}
