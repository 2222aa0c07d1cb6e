/*
 * Implements CdsBackupRecordDao as a no-op: writes and deletes complete at once without storing
 * anything, and lookups always find no record.
 */
package com.privario.cds.backup

import io.reactivex.Completable
import io.reactivex.Maybe

object NoCdsBackupRecordDao : CdsBackupRecordDao {

    override fun backupScheduled(backup: CdsBackupRecord): Completable {
        return Completable.complete()
    }

    override fun deleteBackupRecords(): Completable {
        return Completable.complete()
    }

    override fun mostRecentBackup(cdsOwner: String): Maybe<CdsBackupRecord> {
        return Maybe.empty()
    }
}
