/*
 * Streams one map per matching Couchbase Lite document as an RxJava Observable, using the same
 * schema and class match as the entity query plus the options filter from CdsInstance.toCblFilter.
 * Each map starts from the identifier's properties and adds the selected columns by alias.
 * Disposal ends the loop quietly; a failing row errors the stream without completion.
 */
package com.privario.cds

import com.privario.cdm.CDMSchema
import com.privario.sabretooth.util.dataSource
import com.couchbase.lite.Database
import com.couchbase.lite.Dictionary
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CdsMapSubscription<in T>(
    private val properties: Array<SelectResult>,
    private val database: Database,
    private val schema: CDMSchema,
    private val options: CdsQueryOptions,
    private val selections: List<CdsSelection>
) : ObservableOnSubscribe<Map<String, Any?>> {

    override fun subscribe(emitter: ObservableEmitter<Map<String, Any?>>) {
        QueryBuilder.select(SelectResult.expression(Meta.id), *properties)
            .from(database.dataSource)
            .where(Expression.property("schema.schema").equalTo(Expression.string(schema.schema))
                .and(Expression.property("schema.class")
                    .equalTo(Expression.string(schema.`class`))
                    .or(Expression.property("schema.class").like(Expression.string("${schema.`class`}.%"))))
                .and(CdsInstance.toCblFilter(options.filter))
            )
            .execute().use { results ->
                results.forEach {
                    if (emitter.isDisposed) {
                        // Check whether the user has unsubscribed from this document stream
                        return
                    } else {
                        try {
                            // Drops _id and belongsTo, so those keys keep whatever the identifier
                            // map holds.
                            val selectedProperties = selections
                                .asSequence()
                                .map(CdsSelection::selectedAs)
                                .filter { sp -> sp !in setOf("_id", "belongsTo") }

                            // A null id throws here, reaching the catch and erroring the stream.
                            val result = CdsIdentifier.fromDocumentName(it.getString(0)!!).toCdmProperties().toMutableMap()

                            for (property in selectedProperties) {
                                // Nested Dictionary values become plain maps; every other value,
                                // arrays included, is stored unchanged.
                                val value = when (val value = it.getValue(property)) {
                                    is Dictionary -> value.toMap()
                                    else -> value
                                }

                                // A selected alias overwrites an identifier entry of the same
                                // name.
                                result[property] = value
                            }

                            emitter.onNext(result)
                        } catch (e: Throwable) {
                            emitter.tryOnError(e)
                            // Returning here skips onComplete, so the stream ends with the error
                            // alone.
                            return
                        }
                    }
                }
            }

        // Signal completion to the subscriber
        emitter.onComplete()
    }
}
