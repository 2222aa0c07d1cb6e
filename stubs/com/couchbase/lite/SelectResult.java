// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// SelectResult: one column of a query's results: an expression, a property, or all() (the whole
// document, named after the data source). Unnamed columns are named like the property's last key,
// the metadata name, or "$1", "$2"... in order; as() names a column.
package com.couchbase.lite;

public class SelectResult {
    /** Null for all(). */
    final Expression expression;
    final String alias;

    SelectResult(Expression expression, String alias) {
        this.expression = expression;
        this.alias = alias;
    }

    public static SelectResult.As expression(Expression expression) {
        return new As(expression);
    }

    public static SelectResult.As property(String path) {
        return new As(Expression.property(path));
    }

    public static SelectResult all() {
        return new SelectResult(null, null);
    }

    public static final class As extends SelectResult {
        private As(Expression expression) {
            super(expression, null);
        }

        public SelectResult as(String alias) {
            return new SelectResult(expression, alias);
        }
    }
}
