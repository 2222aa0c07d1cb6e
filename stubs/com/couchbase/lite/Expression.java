// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Expression: the query expressions the app builds (properties by key path, literals, equality,
// ordering comparisons, LIKE, AND/OR/NOT), evaluated for real over each document. Rules: an absent
// property is MISSING; comparing with MISSING or null gives no match; numbers compare by value;
// values of different types order null < booleans < numbers < strings < arrays < objects; LIKE is
// case-sensitive with % (any run), _ (one character) and \ (escape); AND/OR/NOT use three-valued
// logic, and a WHERE keeps a document only when its condition is true.
package com.couchbase.lite;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class Expression {
    Expression() {
    }

    /** The value for one document; Values.MISSING when absent. */
    abstract Object evaluate(QueryRow row);

    /** The value for a group of documents (GROUP BY): an aggregate folds them, others use the first. */
    Object evaluateGroup(List<QueryRow> rows) {
        return rows.isEmpty() ? Values.MISSING : evaluate(rows.get(0));
    }

    boolean isAggregate() {
        return false;
    }

    /** The result column name this expression gets when selected without an alias, or null. */
    String columnName() {
        return null;
    }

    // ---- factories

    public static Expression property(String path) {
        return new Expression() {
            @Override
            Object evaluate(QueryRow row) {
                return Values.lookup(row.revision.body, path);
            }

            @Override
            String columnName() {
                return path.substring(path.lastIndexOf('.') + 1);
            }
        };
    }

    public static Expression string(String value) {
        return literal(value);
    }

    public static Expression value(Object value) {
        return literal(Values.toStored(value));
    }

    public static Expression longValue(long value) {
        return literal(value);
    }

    public static Expression booleanValue(boolean value) {
        return literal(value);
    }

    public static Expression not(Expression expression) {
        return new Expression() {
            @Override
            Object evaluate(QueryRow row) {
                Boolean truth = truth(expression.evaluate(row));
                return truth == null ? null : !truth;
            }
        };
    }

    private static Expression literal(Object value) {
        return new Expression() {
            @Override
            Object evaluate(QueryRow row) {
                return value;
            }
        };
    }

    // ---- operators

    public Expression equalTo(Expression other) {
        return compare(other, (a, b) -> equal(a, b));
    }

    public Expression lessThan(Expression other) {
        return compare(other, (a, b) -> order(a, b) < 0);
    }

    public Expression lessThanOrEqualTo(Expression other) {
        return compare(other, (a, b) -> order(a, b) <= 0);
    }

    public Expression greaterThan(Expression other) {
        return compare(other, (a, b) -> order(a, b) > 0);
    }

    public Expression greaterThanOrEqualTo(Expression other) {
        return compare(other, (a, b) -> order(a, b) >= 0);
    }

    public Expression like(Expression pattern) {
        return compare(pattern, (a, b) -> {
            if (!(a instanceof String) || !(b instanceof String)) return null;
            return like((String) a, 0, (String) b, 0);
        });
    }

    public Expression and(Expression other) {
        Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(QueryRow row) {
                Boolean left = truth(self.evaluate(row));
                if (Boolean.FALSE.equals(left)) return false;
                Boolean right = truth(other.evaluate(row));
                if (Boolean.FALSE.equals(right)) return false;
                return left == null || right == null ? null : Boolean.TRUE;
            }
        };
    }

    public Expression or(Expression other) {
        Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(QueryRow row) {
                Boolean left = truth(self.evaluate(row));
                if (Boolean.TRUE.equals(left)) return true;
                Boolean right = truth(other.evaluate(row));
                if (Boolean.TRUE.equals(right)) return true;
                return left == null || right == null ? null : Boolean.FALSE;
            }
        };
    }

    // ---- rules

    private interface Comparison {
        Boolean test(Object left, Object right);
    }

    private Expression compare(Expression other, Comparison comparison) {
        Expression self = this;
        return new Expression() {
            @Override
            Object evaluate(QueryRow row) {
                Object left = self.evaluate(row);
                Object right = other.evaluate(row);
                if (left == Values.MISSING || right == Values.MISSING) return Values.MISSING;
                if (left == null || right == null) return null;
                return comparison.test(left, right);
            }
        };
    }

    /** True, false, or null when the value has no truth (MISSING, null). */
    static Boolean truth(Object value) {
        if (value == null || value == Values.MISSING) return null;
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        if (value instanceof String) return !((String) value).isEmpty();
        if (value instanceof List) return !((List<?>) value).isEmpty();
        if (value instanceof Map) return !((Map<?, ?>) value).isEmpty();
        return null;
    }

    private static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return order(a, b) == 0;
        return Objects.equals(a, b);
    }

    private static int rank(Object value) {
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof String) return 3;
        if (value instanceof List) return 4;
        return 5;
    }

    private static int order(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) return Integer.compare(rankA, rankB);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) {
            if ((a instanceof Long) && (b instanceof Long)) return Long.compare((Long) a, (Long) b);
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) return ((String) a).compareTo((String) b);
        if (a instanceof List) {
            List<?> listA = (List<?>) a;
            List<?> listB = (List<?>) b;
            for (int i = 0; i < Math.min(listA.size(), listB.size()); i++) {
                Object itemA = listA.get(i);
                Object itemB = listB.get(i);
                if (itemA == null || itemB == null) {
                    if (itemA != itemB) return itemA == null ? -1 : 1;
                    continue;
                }
                int result = order(itemA, itemB);
                if (result != 0) return result;
            }
            return Integer.compare(listA.size(), listB.size());
        }
        return Integer.compare(((Map<?, ?>) a).size(), ((Map<?, ?>) b).size());
    }

    /** SQL LIKE: % matches any run of characters, _ exactly one, \ escapes the next one. */
    private static boolean like(String text, int t, String pattern, int p) {
        while (p < pattern.length()) {
            char c = pattern.charAt(p);
            if (c == '%') {
                while (p < pattern.length() && pattern.charAt(p) == '%') p++;
                if (p == pattern.length()) return true;
                for (int i = t; i <= text.length(); i++) {
                    if (like(text, i, pattern, p)) return true;
                }
                return false;
            }
            if (t >= text.length()) return false;
            if (c == '_') {
                t++;
                p++;
                continue;
            }
            if (c == '\\' && p + 1 < pattern.length()) {
                p++;
                c = pattern.charAt(p);
            }
            if (text.charAt(t) != c) return false;
            t++;
            p++;
        }
        return t == text.length();
    }
}
