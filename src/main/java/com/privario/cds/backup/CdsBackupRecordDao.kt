package com.privario.cds.backup

import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * [CdsBackupRecord] Data Access Object for fetching the
 * most recent backup entry.
 */
interface CdsBackupRecordDao {

    fun backupScheduled(backup: CdsBackupRecord): Completable

    fun deleteBackupRecords(): Completable

    /**
     * Empty when the owner has no record. cdsOwner is the primary key.
     */
    fun mostRecentBackup(cdsOwner: String): Maybe<CdsBackupRecord>
}
