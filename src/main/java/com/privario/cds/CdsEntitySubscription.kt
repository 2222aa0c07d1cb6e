/*
 * Streams entities of one schema from Couchbase Lite as an RxJava Observable. Subscribing runs one
 * query, turns each row into a CDM entity keyed by its document identifier, emits it, then
 * completes. Disposal stops the loop quietly, and the first failing row errors the stream.
 */
package com.privario.cds

import com.privario.cdm.CDMSchemaFor
import com.privario.cdm.CDMTypedEntity
import com.privario.sabretooth.util.dataSource
import com.couchbase.lite.Database
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CdsEntitySubscription<in T>(
    private val properties: Array<SelectResult>,
    private val database: Database,
    private val schema: CDMSchemaFor<*>
) : ObservableOnSubscribe<CDMTypedEntity> {

    override fun subscribe(emitter: ObservableEmitter<CDMTypedEntity>) {
        // Matches schema.class exactly or with a dotted suffix: for class "Person", "Person" and
        // "Person.Admin" match, "Personnel" does not.
        QueryBuilder.select(SelectResult.expression(Meta.id), *properties)
            .from(database.dataSource)
            .where(Expression.property("schema.schema").equalTo(Expression.string(schema.schema))
                .and(Expression.property("schema.class")
                    .equalTo(Expression.string(schema.`class`))
                    .or(Expression.property("schema.class").like(Expression.string("${schema.`class`}.%"))))
            )
            .execute().use { results ->
                results.forEach {
                    // Check whether the user has unsubscribed from this document stream
                    if (emitter.isDisposed) return

                    try {
                        // Column 0 is Meta.id; a null id throws here and the catch turns it into
                        // an error.
                        val id = it.getString(0)!!
                        // Only column 1, the first of properties, is converted; a null dictionary
                        // yields an entity built from an empty map.
                        val values = it.getDictionary(1)?.toMap() ?: emptyMap<String, Any?>()

                        emitter.onNext(
                            CdsInstance.valueOrThrowAndLogIssue(
                                values.toCdmEntity(CdsIdentifier.fromDocumentName(id))
                            )
                        )
                    } catch (e: Throwable) {
                        emitter.tryOnError(e)
                        // Returning skips onComplete, so the stream never terminates twice.
                        return
                    }
                }
            }

        // Signal completion to the subscriber
        emitter.onComplete()
    }
}
