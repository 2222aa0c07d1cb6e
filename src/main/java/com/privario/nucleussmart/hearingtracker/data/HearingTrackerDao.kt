/*
 * Declares storage for hearing-tracker data logs and per-locus last-saved timestamps. Saving and
 * timestamp calls return Rx Completable or Maybe values, while fetching, marking as failed and
 * deleting queued logs by UUID are suspend functions.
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
 * DAO for the Hearing Tracker data.
 */
interface HearingTrackerDao {

    fun saveDataLog(dataLog: DataLog): Completable

    fun lastSavedFor(locus: Locus): Maybe<Date>

    fun setLastSaved(lastSaved: DataLogLastSaved): Completable

    fun clearLastSaved(): Completable

    suspend fun pendingDataLogs(batchSize: Int, identifiers: Set<UUID>): List<DataLog>

    suspend fun markFailedDataLogs(dataLogIds: Set<UUID>)

    suspend fun deleteUploadedDataLogs(dataLogIds: Set<UUID>)
}
