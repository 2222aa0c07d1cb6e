package com.privario.cds.backup

import com.privario.cds.CdsSyncContext
import com.privario.cds.backup.work.BackupWork
import com.privario.nsapi.backup.CdsJsonDocument
import io.reactivex.Maybe
import kotlinx.coroutines.flow.Flow

/**
 * CDS backup related data access operations.
 */
interface CdsBackupDataAccess {

    /**
     * Fetch the current [CdsSyncContext].
     */
    fun syncContext(): Maybe<CdsSyncContext>

    /**
     * Export the documents of the specified [owner].
     */
    fun export(owner: CdsDocOwner): Flow<CdsJsonDocument>

    /**
     * Find the pending backup work.
     */
    fun backupWork(): Maybe<BackupWork<Pair<CdsDocOwner, Int>>>
}
