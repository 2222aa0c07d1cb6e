/*
 * Stores one pairing record per Locus in a Couchbase collection and mirrors all records as a set
 * in a shared flow that replays its latest value. Construction runs the given migration, starts
 * the deferred updater, then reads every locus on the io scheduler and emits the result. setRecord
 * and removeRecord write the document and then publish the changed set. Before that first emission
 * they instead queue the change in pendingRecords, which the load applies over what it read.
 * recordLock serialises these updates against the load.
 */
package com.privario.sabretooth.data.disk

import kotlinx.coroutines.flow.Flow
import androidx.compose.runtime.internal.StabilityInferred
import com.privario.sabretooth.data.CouchbaseDao
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.persist.PairingDocument
import com.privario.sabretooth.model.persist.toPairingDocument
import com.privario.sabretooth.rx.merge
import com.privario.sabretooth.util.locusValue
import com.privario.sabretooth.util.persist.PersistModel
import com.privario.sabretooth.util.persist.PersistProperties
import com.privario.spapi.SpapiClientRecord
import com.couchbase.lite.Collection
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Couchbase specific implementation of [PairingDao]
 */
@StabilityInferred(parameters = 0)
abstract class CouchbasePairingDao(
    override val collection: Collection,
    override val model: PersistModel,
    rumMigration: (CouchbasePairingDao) -> Unit
): CouchbaseDao<PairingDocument>(), PairingDao {

    //region Fields

    private val spapiClientRecordFlow = MutableSharedFlow<Set<SpapiClientRecord>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val recordLock = Any()

    // Changes made before the initial load has emitted, applied on top of the loaded set.
    private val pendingRecords = mutableMapOf<Locus, SpapiClientRecord?>()

    //endregion

    //region warm up

    init {
        // Called before the load below, so the rows read for the initial set are those left after
        // the migration.
        rumMigration(this)
        startDeferredUpdater()
        Locus.entries.map { getRecord(it) }
            .merge(Schedulers.io())
            .toList()
            .onErrorReturn {
                // A failed read still emits, using an empty list, so pending changes are published
                // and later writes stop being queued.
                emptyList()
            }.subscribe { loaded ->
                synchronized(recordLock) {
                    // Pending entries win over loaded ones: loaded {A, B} with pending {B to null,
                    // C to c} gives {A, c}, because a null pending value drops its locus.
                    val merged = loaded.filter { it.locusValue !in pendingRecords.keys } +
                        pendingRecords.values.filterNotNull()
                    // After this emission the replay cache is non-empty, so later writes publish
                    // directly.
                    pendingRecords.clear()
                    spapiClientRecordFlow.tryEmit(merged.toSet())
                }
            }
    }

    //endregion

    //region Methods

    private fun getSpapiClientRecordWithoutThisLocus(locus: Locus): Set<SpapiClientRecord>? {
        // Null until the initial load has emitted. Callers then record the change as pending
        // rather than publish a partial set.
        return spapiClientRecordFlow.replayCache.lastOrNull()?.filter {
            it.locusValue != locus
        }?.toSet()
    }

    override fun clearAll(locus: Locus): Completable = removeRecord(locus)

    //endregion


    //region Implementation Of PairingDao

    override val hasRecords: Single<Boolean>
        get() = Single.fromCallable { fetchAllRows().any { it.toPairingDocument().record != null } }

    /**
     * Empty when the locus has no row or its document holds no record.
     */
    override fun getRecord(locus: Locus): Maybe<SpapiClientRecord> = Maybe.fromCallable {
        fetchRow(locus)?.run { toPairingDocument().record }
    }

    /**
     * New collectors get the latest set at once, and equal consecutive sets are not delivered
     * again.
     */
    override val records: Flow<Set<SpapiClientRecord>>
        get() = spapiClientRecordFlow.distinctUntilChanged()

    override fun removeRecord(locus: Locus): Completable = Completable.fromCallable {
        immediateUpdate(locus, false) {
            record = null
            synchronized(recordLock) {
                val left = getSpapiClientRecordWithoutThisLocus(locus)
                    ?: run { pendingRecords[locus] = null; return@immediateUpdate }
                spapiClientRecordFlow.tryEmit(
                    left
                )
            }
        }
    }

    override fun setRecord(record: SpapiClientRecord): Completable = Completable.fromCallable {
        immediateUpdate(record.locusValue, true) {
            this.record = record
            synchronized(recordLock) {
                val left = getSpapiClientRecordWithoutThisLocus(record.locusValue)
                    ?: run { pendingRecords[record.locusValue] = record; return@immediateUpdate }
                // The set already excludes this locus, so adding keeps one record per locus: {old
                // A, B} with a new A gives {B, new A}.
                spapiClientRecordFlow.tryEmit(
                    left + record
                )
            }
        }
    }

    override fun newDocument(locus: Locus) = PairingDocument(locus)

    override fun toDocument(properties: PersistProperties) = properties.toPairingDocument()

    //endregion
}
