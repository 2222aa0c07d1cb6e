/*
 * Holds SpapiClientRecords as a set in a StateFlow, seeded from the constructor's pair. setRecord
 * replaces by locus value, while getRecord and records read the current set. Clearing, removal and
 * the timestamp setter do nothing, and hasRecords and the timestamp getter return fixed values.
 */
package com.privario.sabretooth.data.memory

import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.util.locusValue
import com.privario.spapi.SpapiClientRecord
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * [PairingDao] that retrieves a [SpapiClientRecord] for a [Locus] from an
 * in memory cache.
 */
class MemoryPairingDao(
    record: BiPair.Nullable<SpapiClientRecord>,
) : PairingDao {


    private val spapiClientRecordFlow = MutableStateFlow(record.toSet())

    override fun setRecord(record: SpapiClientRecord): Completable {
        return Completable.fromAction {
            // Drops any stored record whose locusValue matches the new one and then adds it. This
            // keeps one record per locus value instead of adding a second.
            spapiClientRecordFlow.value = spapiClientRecordFlow.value
                .filter { it.locusValue != record.locusValue }
                .toSet() + record
        }
    }

    override fun clearAll(locus: Locus): Completable {
        return Completable.complete()
    }

    /**
     * Always true, whatever the set holds.
     */
    override val hasRecords: Single<Boolean> = Single.just(true)

    override fun getLastUnableToConnectIssueTimestamp(): Single<Long> {
        return Single.just(0)
    }

    override fun setLastUnableToConnectIssueTimestamp(timestamp: Long): Completable {
        return Completable.complete()
    }

    override fun getRecord(locus: Locus): Maybe<SpapiClientRecord> = Maybe.fromCallable {
        // If no record matches, the Maybe completes empty, because fromCallable treats a null
        // result as empty.
        spapiClientRecordFlow.value.lastOrNull {
            it.locusValue == locus
        }
    }

    override fun removeRecord(locus: Locus): Completable = Completable.complete()

    /**
     * Exposes the backing flow itself, so collectors receive each set that setRecord assigns.
     */
    override val records: Flow<Set<SpapiClientRecord>> = spapiClientRecordFlow
}
