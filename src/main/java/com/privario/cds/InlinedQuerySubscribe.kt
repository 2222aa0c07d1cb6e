package com.privario.cds

import com.privario.cdm.CDMTypedEntity
import com.privario.sabretooth.util.dataSource
import com.couchbase.lite.Database
import com.couchbase.lite.From
import com.couchbase.lite.Meta
import com.couchbase.lite.Query
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * A custom implementation of an [ObservableOnSubscribe] which can be used to properly execute
 * queries against the Couchbase Lite [database] and emit [CDMTypedEntity] instances.
 *
 * @property database The database to run the query against
 * @property query A function that builds the query from the select clause
 * @property properties The properties to retrieve from the query
 */
internal class InlinedQuerySubscribe<T : CDMTypedEntity>(
    private val properties: Array<SelectResult>,
    private val database: Database,
    private val query: (From) -> Query) : ObservableOnSubscribe<T> {

    override fun subscribe(emitter: ObservableEmitter<T>) {
        // Meta.id is always selected first, so column 0 is the document name and column 1 is the
        // first entry of properties.
        val select: From = QueryBuilder.select(SelectResult.expression(Meta.id), *properties)
            .from(database.dataSource)
        // The query runs synchronously on the subscribing thread, and the whole result set is
        // walked before completion.
        val queryResults = query(select).execute()

        // use closes the result set on every exit, including the early returns below.
        queryResults.use { resultSet ->
            for (result in resultSet) {
                // Disposal is checked before each row, so a disposed subscriber stops the walk at
                // the next row.
                if (!emitter.isDisposed) {
                    try {
                        // A row without a document id fails here and ends the stream with an
                        // error.
                        val documentName = result.getString(0)!!
                        // A missing dictionary in column 1 becomes an empty map rather than an
                        // error.
                        val dictionary = (result.getDictionary(1)?.toMap()).orEmpty()
                        val identifiableEntity = CdsInstance.valueOrThrowAndLogIssue(
                            dictionary.toCdmEntity(CdsIdentifier.fromDocumentName(documentName))
                        ) as T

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
