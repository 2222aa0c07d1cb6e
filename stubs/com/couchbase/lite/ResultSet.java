// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// ResultSet: the rows of one query run, read once: iterating or allResults() consumes them, and
// nothing is left after close().
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class ResultSet implements Iterable<Result>, AutoCloseable {
    private final List<String> names;
    private final List<Object[]> rows;
    private int next;
    private boolean closed;

    ResultSet(List<String> names, List<Object[]> rows) {
        this.names = names;
        this.rows = rows;
    }

    private synchronized Result nextResult() {
        if (closed || next >= rows.size()) return null;
        return new Result(names, rows.get(next++));
    }

    /** The rows not yet read. */
    public List<Result> allResults() {
        List<Result> results = new ArrayList<>();
        for (Result result = nextResult(); result != null; result = nextResult()) results.add(result);
        return results;
    }

    @Override
    public Iterator<Result> iterator() {
        return new Iterator<Result>() {
            private Result pending = nextResult();

            @Override
            public boolean hasNext() {
                return pending != null;
            }

            @Override
            public Result next() {
                if (pending == null) throw new NoSuchElementException();
                Result result = pending;
                pending = nextResult();
                return result;
            }
        };
    }

    @Override
    public synchronized void close() {
        closed = true;
    }
}
