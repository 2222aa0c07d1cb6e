/*
 * Binds CdsBackupRecordDao to Room SQL on the CdsBackupRecord table: recording a scheduled backup,
 * reading an owner's newest record, and clearing every record.
 */
package com.privario.cds.backup

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Maybe

@Dao
interface RoomCdsBackupRecordDao : CdsBackupRecordDao {
    /**
     * REPLACE overwrites any row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun backupScheduled(backup: CdsBackupRecord): Completable

    /**
     * If timestamps tie, any one of the newest rows may be returned.
     */
    @Query("SELECT * FROM CdsBackupRecord WHERE cdsOwner = :cdsOwner ORDER BY timestamp DESC LIMIT 1")
    override fun mostRecentBackup(cdsOwner: String): Maybe<CdsBackupRecord>

    @Query("DELETE FROM CdsBackupRecord")
    override fun deleteBackupRecords(): Completable
}
