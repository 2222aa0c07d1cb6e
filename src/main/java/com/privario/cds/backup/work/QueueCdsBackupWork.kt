package com.privario.cds.backup.work

import com.privario.cds.backup.CdsDocOwner

/**
 * Interface for queuing CDS Backup Work.
 */
interface QueueCdsBackupWork {
    /**
     * Queue the backup work.
     *
     * @param work [BackupWork] to queue.
     */
    fun queue(work: BackupWork<Pair<CdsDocOwner, Int>>)
}
