// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// From: a query over every document of a collection; where() filters, groupBy() groups.
package com.couchbase.lite;

public final class From extends Query {
    From(Query select, DataSource dataSource) {
        super(select.select, dataSource, null, new Expression[0]);
    }

    public Where where(Expression condition) {
        return new Where(this, condition);
    }

    public GroupBy groupBy(Expression... expressions) {
        return new GroupBy(this, expressions);
    }
}
