/*
 * Implements HearingTrackerDao with no storage, so every call returns at once without keeping or
 * reading any data.
 */
package com.privario.nucleussmart.hearingtracker.data

import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogLastSaved
import com.privario.sabretooth.model.Locus
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.Date
import java.util.UUID

/**
 * No-op implementation of the [HearingTrackerDao].
 */
object NoHearingTrackerDao : HearingTrackerDao {
    override fun saveDataLog(dataLog: DataLog): Completable = Completable.complete()

    /**
     * Completes empty, so callers never get a last-saved timestamp for any locus.
     */
    override fun lastSavedFor(locus: Locus): Maybe<Date> = Maybe.empty()

    override fun setLastSaved(lastSaved: DataLogLastSaved): Completable = Completable.complete()

    override fun clearLastSaved(): Completable = Completable.complete()

    /**
     * Returns an empty list whatever batchSize or identifiers are given, so no logs ever appear to
     * be waiting for upload.
     */
    override suspend fun pendingDataLogs(batchSize: Int, identifiers: Set<UUID>): List<DataLog> = listOf()

    override suspend fun markFailedDataLogs(dataLogIds: Set<UUID>) {
        // No-op
    }

    override suspend fun deleteUploadedDataLogs(dataLogIds: Set<UUID>) {
        // No-op
    }
}
