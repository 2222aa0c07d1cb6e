// Stand-in for Couchbase Lite 3.x (com.couchbase.lite), which Maven Central does not serve.
// Query: runs for real over a snapshot of the collection's documents (those not deleted, in the
// order first saved): keeps the rows whose WHERE condition is true, groups them when there is a
// GROUP BY or an aggregate column (one group per distinct key; without GROUP BY one group), and
// evaluates each column. Indexes are not used; every query scans the collection.
package com.couchbase.lite;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Query {
    final SelectResult[] select;
    final DataSource dataSource;
    final Expression where;
    final Expression[] groupBy;

    Query(SelectResult[] select, DataSource dataSource, Expression where, Expression[] groupBy) {
        this.select = select;
        this.dataSource = dataSource;
        this.where = where;
        this.groupBy = groupBy;
    }

    public ResultSet execute() throws CouchbaseLiteException {
        if (dataSource == null) throw new IllegalStateException("The query has no data source");
        Collection collection = dataSource.collection;
        collection.database.checkOpen();
        List<CollectionStore.Revision> documents;
        synchronized (collection.database.store()) {
            documents = collection.store.live();
        }

        List<QueryRow> rows = new ArrayList<>();
        for (CollectionStore.Revision document : documents) {
            QueryRow row = new QueryRow(document);
            if (where == null || Boolean.TRUE.equals(Expression.truth(where.evaluate(row)))) rows.add(row);
        }

        List<String> names = columnNames(collection.getName());
        List<Object[]> results = new ArrayList<>();
        if (groupBy.length == 0 && !hasAggregate()) {
            for (QueryRow row : rows) {
                Object[] values = new Object[select.length];
                for (int i = 0; i < select.length; i++) {
                    values[i] = select[i].expression == null ? row.revision.body : select[i].expression.evaluate(row);
                }
                results.add(values);
            }
        } else {
            Map<List<Object>, List<QueryRow>> groups = new LinkedHashMap<>();
            if (groupBy.length == 0) {
                groups.put(new ArrayList<>(), rows);
            } else {
                for (QueryRow row : rows) {
                    List<Object> key = new ArrayList<>();
                    for (Expression expression : groupBy) key.add(expression.evaluate(row));
                    groups.computeIfAbsent(key, k -> new ArrayList<>()).add(row);
                }
            }
            for (List<QueryRow> group : groups.values()) {
                Object[] values = new Object[select.length];
                for (int i = 0; i < select.length; i++) {
                    if (select[i].expression == null) {
                        values[i] = group.isEmpty() ? Values.MISSING : group.get(0).revision.body;
                    } else {
                        values[i] = select[i].expression.evaluateGroup(group);
                    }
                }
                results.add(values);
            }
        }
        return new ResultSet(names, results);
    }

    private boolean hasAggregate() {
        for (SelectResult result : select) {
            if (result.expression != null && result.expression.isAggregate()) return true;
        }
        return false;
    }

    private List<String> columnNames(String dataSourceName) {
        List<String> names = new ArrayList<>();
        int unnamed = 0;
        for (SelectResult result : select) {
            String name = result.alias;
            if (name == null) name = result.expression == null ? dataSourceName : result.expression.columnName();
            if (name == null) name = "$" + (++unnamed);
            names.add(name);
        }
        return names;
    }
}
