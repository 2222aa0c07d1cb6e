/*
 * Decides whether a CDS backup is due and, if so, records it and queues the upload work. The
 * single entry point checks, in order, for a CDS context, a root id with enabled data sync
 * consent, and a stored backup sequence that lags the current one. Any failed check logs and
 * returns without writing a record or queueing work.
 */
package com.privario.cds.backup.work

import com.privario.cds.RootIdProvider
import com.privario.cds.backup.CdsBackupDataAccess
import com.privario.cds.backup.CdsBackupRecord
import com.privario.cds.backup.CdsBackupRecordDao
import com.privario.common.util.SLog
import com.privario.sabretooth.data.DataSyncDao

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull

import java.util.Date

/**
 * Manages queueing CDS Backup work, and scheduling upload work.
 *
 * Backup work is only queued if the current CDS sequence number is greater than the most recently
 * backup CDS sequence number.
 */
class CdsBackupScheduler(
    private val cds: CdsBackupDataAccess,
    private val cdsBackupRecordDao: CdsBackupRecordDao,
    private val dataSyncDao: DataSyncDao,
    private val rootIdProviderProvider: () -> RootIdProvider,
    private val queueWork: QueueCdsBackupWork
) {

    suspend fun enqueueBackupIfRequired() {

        val cdsContext = cds.syncContext().awaitSingleOrNull() ?: run {
            SLog.i("CDS Backup: no CDS instance. Skipping backup")
            return
        }

        // A missing root id is treated the same as disabled consent and logs the same message.
        val rootUUID = rootIdProviderProvider().getRootId()?.toUUID()

        if (rootUUID == null) {
            SLog.i("CDS Backup: data sync disabled. Skipping backup")
            return
        } else {
            // Null consent counts as disabled, so only an explicitly enabled consent lets the
            // backup continue.
            if (dataSyncDao.getDataSyncConsent(rootUUID)?.isEnabled != true) {
                SLog.i("CDS Backup: data sync disabled. Skipping backup")
                return
            }
        }

        val ownerPrivarioId = cdsContext.cdsOwnerPrivarioId
        val lastBackup = cdsBackupRecordDao.mostRecentBackup(ownerPrivarioId).awaitSingleOrNull()

        val currentSequence = cdsContext.authChannelSequenceForSync
        // The comparison is strictly less than: if the last backup is at sequence 5 and the
        // current sequence is 5, nothing is due, but at 6 a backup is due.
        val shouldBackup = lastBackup == null || lastBackup.sequenceNumber < currentSequence

        SLog.i(
            "CDS Backup: current CDS sequence %s, last backup sequence %s. Backup due: %s",
            currentSequence,
            lastBackup?.sequenceNumber?.toString() ?: "<none>",
            shouldBackup
        )

        if (shouldBackup) {

            // Even when a backup is due, no record is written if nothing needs uploading, so the
            // next call checks again.
            val backupWork = cds.backupWork().awaitSingleOrNull() ?: run {
                SLog.i("CDS Backup: no documents found requiring backup")
                return
            }

            SLog.i("CDS Backup: scheduling backup work (uploads: %s)", backupWork.uploads.size)

            // The record is written before the work is queued, so later calls see this sequence as
            // already backed up.
            cdsBackupRecordDao.backupScheduled(
                CdsBackupRecord(ownerPrivarioId, currentSequence, Date())
            ).await()

            queueWork.queue(backupWork)
        }
    }
}
