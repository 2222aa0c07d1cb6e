/*
 * Reads the Couchbase Lite database of the current Cds instance for backup. It lists document ids
 * to build backup work, streams documents as JSON, and fetches the sync context. Every public
 * operation starts from cds.maybeInstance(), so a missing instance turns into an empty result
 * instead of an error. Queries run synchronously inside RxJava sources, on whichever scheduler
 * subscribes.
 */
package com.privario.cds.backup

import com.privario.cds.Cds
import com.privario.cds.CdsInstance
import com.privario.cds.CdsSyncContext
import com.privario.cds.backup.work.BackupWork
import com.privario.cds.backup.work.fromDocumentIds
import com.privario.nsapi.backup.CdsJsonDocument
import com.privario.sabretooth.util.dataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.Meta
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.SelectResult
import com.google.gson.Gson
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * A [CdsBackupDataAccess] implementation reading from a real [Cds].
 */
internal class RealCdsBackupDataAccess(private val cds: Cds) : CdsBackupDataAccess {

    companion object {
        private val gson = Gson()

        /**
         * Selects only the document id, and the !! assumes no row comes back with a null id.
         */
        fun CdsInstance.documentIds(): Single<List<String>> = Single.fromCallable {
            QueryBuilder.select(SelectResult.expression(Meta.id))
                .from(db.dataSource)
                .execute()
                .use { rs -> rs.map { it.getString(0)!! } }
        }

        // Exports every document whose id starts with the given owner, or all documents when no owner is given
        private fun exportAllOrOwned(
            cdsInstance: CdsInstance,
            ownedBy: String?
        ): Observable<CdsJsonDocument> = Observable.create<CdsJsonDocument> { emitter ->
            QueryBuilder.select(
                SelectResult.expression(Meta.id),
                SelectResult.all(),
                SelectResult.expression(Meta.revisionID),
                SelectResult.expression(Meta.deleted),
                SelectResult.expression(Meta.sequence),
                SelectResult.expression(Meta.expiration)
            )
                .from(cdsInstance.db.dataSource)
                .where(
                    Meta.id.like(
                        Expression.string(ownedBy.orEmpty() + "%")
                    )
                )
                .execute()
                .use { rs ->
                    rs.forEach { result ->
                        val id = result.getString(0)!!
                        // The document body comes from SelectResult.all() at index 1; if it is
                        // missing, an empty map is used so the metadata is still written.
                        val properties = (result.getDictionary(1)?.toMap()?.toMutableMap()
                            ?: mutableMapOf())
                            .apply {
                                // These keys are added after the body, so they overwrite any body
                                // fields with the same names.
                                this += "_id" to id
                                this += "_rev" to result.getValue(2)
                                this += "_deleted" to result.getBoolean(3)
                                this += "_sequence" to result.getValue(4)
                                this += "_expiration" to result.getValue(5)
                            }
                            .let { gson.toJson(it) }

                        emitter.onNext(CdsJsonDocument(id, properties))
                    }
                }
            // Runs only after use has closed the result set; an exception thrown by the query
            // reaches subscribers through onError instead.
            emitter.onComplete()
        }

        fun CdsInstance.export(owner: CdsDocOwner): Observable<CdsJsonDocument> =
            exportAllOrOwned(this, owner.owner)

        fun CdsInstance.exportAll(): Observable<CdsJsonDocument> =
            exportAllOrOwned(this, null)
    }

    /**
     * Without an instance the id list defaults to empty, and Maybe.fromCallable completes empty if
     * fromDocumentIds returns null.
     */
    override fun backupWork(): Maybe<BackupWork<Pair<CdsDocOwner, Int>>> =
        cds.maybeInstance()
            .flatMapSingleElement { it.documentIds() }
            .toSingle(emptyList())
            .flatMapMaybe { Maybe.fromCallable { fromDocumentIds(it) } }

    /**
     * Without an instance the Flow completes with no items.
     */
    override fun export(owner: CdsDocOwner): Flow<CdsJsonDocument> =
        cds.maybeInstance()
            .flatMapObservable { it.export(owner) }
            .asFlow()

    override fun syncContext(): Maybe<CdsSyncContext> = cds.maybeInstance().flatMapSingleElement { it.getSyncContext() }
}
