package com.privario.cds

import com.privario.cdm.CDMDocumentState
import com.privario.cdm.CDMIdentifier
import com.privario.cdm.CDMTypedEntity
import com.privario.sabretooth.util.dataSource
import com.couchbase.lite.Database
import com.couchbase.lite.From
import com.couchbase.lite.Meta
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * A custom implementation of an [ObservableOnSubscribe] which can be used to properly execute
 * queries against the Couchbase Lite [database] and emit [CDMTypedEntity] instances.
 *
 * @property database The database to run the query against
 * @property identifier The identifier of the entity to look up, in any of its document states
 * @property properties The properties to retrieve from the query
 */
internal class IdentifierQuerySubscribe<T : CDMTypedEntity>(
    private val properties: Array<SelectResult>,
    private val database: Database,
    private val identifier: CDMIdentifier<*>) : ObservableOnSubscribe<T> {

    override fun subscribe(emitter: ObservableEmitter<T>) {
        val select: From = QueryBuilder.select(SelectResult.expression(Meta.id), *properties)
            .from(database.dataSource)

        // The first condition matches the document name built from the identifier without a
        // document state.
        val exactMatch = CdsInstance.docIdMatches(CdsIdentifier(identifier).toDocumentName())
        // One extra condition per CDMDocumentState entry, so each stored state variant of the same
        // identifier is also found.
        val localCopyMatches = CDMDocumentState.entries.map {
            CdsInstance.docIdMatches(CdsIdentifier(identifier, it).toDocumentName())
        }

        // ORing the exact match with every state match gives one condition per document name. With
        // the two states Active and Archived, that is three alternatives.
        val preparedQuery = select
            .where(localCopyMatches.fold(exactMatch) { acc, next ->
                acc.or(next)
            })

        // Several rows can match, one per state variant present, and each is emitted in turn.
        val queryResults = preparedQuery.execute()

        queryResults.use { resultSet ->
            for (result in resultSet) {
                if (!emitter.isDisposed) {
                    try {
                        // Column 0 is Meta.id and column 1 is the first selected property,
                        // matching the select above.
                        val documentName = result.getString(0)!!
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
