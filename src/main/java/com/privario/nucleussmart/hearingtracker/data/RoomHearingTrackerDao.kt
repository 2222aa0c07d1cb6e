/*
 * Stores hearing-tracker data logs and per-locus last-saved dates through Room, with the SQL on
 * each method generated into the HearingTrackerDao implementation. Logs enter through saveDataLog
 * and are read in batches by pendingDataLogs. They then leave the pending set either by deletion
 * or by having their attempt count raised. Last-saved dates are kept in their own table.
 */
package com.privario.nucleussmart.hearingtracker.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.TypeConverters
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogLastSaved
import com.privario.nucleussmart.hearingtracker.model.persist.DateTypeConverter
import com.privario.sabretooth.model.Locus
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.Date
import java.util.UUID

/**
 * A class to manage data saving to room data.
 */
@Dao
internal interface RoomHearingTrackerDao : HearingTrackerDao {

	/**
	 * REPLACE makes this an upsert: an existing row with the same primary key is overwritten
	 * rather than causing an error.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	override fun setLastSaved(lastSaved: DataLogLastSaved): Completable

	/**
	 * Uses Room's default ABORT strategy, so a log whose key already exists makes the Completable
	 * fail.
	 */
	@Insert
	override fun saveDataLog(dataLog: DataLog): Completable

	@Query("SELECT dateSaved FROM DataLogLastSaved WHERE locus = :locus")
	@TypeConverters(DateTypeConverter::class)
	/**
	 * Get the date of the last time a save took place for the provided locus
	 */
	override fun lastSavedFor(locus: Locus): Maybe<Date>

	/**
	 * Clear all saved dates for the last updated date
	 */
	@Query("DELETE FROM DataLogLastSaved")
	override fun clearLastSaved(): Completable

	/**
	 * Returns only logs never attempted, newest first, capped at batchSize. A set of 5 identifiers
	 * with batchSize 50 yields at most 50 rows across all five.
	 */
	@Query(
		value = "SELECT *" +
			" FROM DataLog" +
			" WHERE belongsTo in (:identifiers)" +
			" AND uploadAttempts = 0" +
			" ORDER BY timestamp" +
			" DESC LIMIT :batchSize",
	)
	override suspend fun pendingDataLogs(batchSize: Int, identifiers: Set<UUID>): List<DataLog>

	/**
	 * After one increment uploadAttempts is no longer 0, so pendingDataLogs stops returning that
	 * log.
	 */
	@Query(value = "UPDATE DataLog SET uploadAttempts = uploadAttempts + 1 WHERE id IN (:dataLogIds)")
	override suspend fun markFailedDataLogs(dataLogIds: Set<UUID>)

	@Query("DELETE FROM DataLog WHERE id IN (:dataLogIds)")
	override suspend fun deleteUploadedDataLogs(dataLogIds: Set<UUID>)
}
