// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Function: query functions; only the aggregate count, which counts the documents of a group for
// which its operand is neither MISSING nor null.
package com.couchbase.lite;

import java.util.List;

public final class Function {
    private Function() {
    }

    public static Expression count(Expression operand) {
        return new Expression() {
            @Override
            Object evaluate(QueryRow row) {
                Object value = operand.evaluate(row);
                return value == null || value == Values.MISSING ? 0L : 1L;
            }

            @Override
            Object evaluateGroup(List<QueryRow> rows) {
                long count = 0;
                for (QueryRow row : rows) {
                    Object value = operand.evaluate(row);
                    if (value != null && value != Values.MISSING) count++;
                }
                return count;
            }

            @Override
            boolean isAggregate() {
                return true;
            }
        };
    }
}
