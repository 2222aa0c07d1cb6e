package com.privario.cds

import com.privario.sabretooth.util.dataSource
import com.couchbase.lite.Database
import com.couchbase.lite.From
import com.couchbase.lite.Meta
import com.couchbase.lite.Query
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * A custom implementation of an [ObservableOnSubscribe] which can be used to properly execute
 * queries against the Couchbase Lite [database] and emit each result converted by [convert].
 *
 * @property database The database to run the query against
 * @property query A function that builds the query from the select clause
 * @property properties The properties to retrieve from the query
 * @property convert Converts a single query result into an emitted item
 */
internal class QueryOnSubscribe<T : Any>(
    private val properties: Array<SelectResult>,
    private val database: Database,
    private val query: (From) -> Query,
    private val convert: (Result) -> T) : ObservableOnSubscribe<T> {

    override fun subscribe(emitter: ObservableEmitter<T>) {
        // Meta.id is always the first column, ahead of the caller's properties, so convert must
        // account for that offset.
        val select: From = QueryBuilder.select(SelectResult.expression(Meta.id), *properties)
            .from(database.dataSource)

        // The query executes on the subscribing thread, and rows are pushed one at a time.
        val queryResults = query(select).execute()

        // use closes the result set on completion, on error and on the early returns after
        // disposal.
        queryResults.use { resultSet ->
            for (result in resultSet) {
                // Checking disposal per row stops work as soon as the subscriber goes away.
                if (!emitter.isDisposed) {
                    try {
                        // Convert the result row into the emitted item
                        val identifiableEntity = convert(result)
                        // Any exception from convert or onNext becomes a single error, and later
                        // rows are skipped.
                        emitter.onNext(identifiableEntity)
                    } catch (throwable: Throwable) {
                        // Make sure we don't deliver any more items after sending an error
                        emitter.tryOnError(throwable)
                        return
                    }
                } else {
                    return // Stop processing items if the observable emitter has been disposed
                }
            }
        }

        // Finished emitting all of our results so signal completion
        emitter.onComplete()
    }
}
