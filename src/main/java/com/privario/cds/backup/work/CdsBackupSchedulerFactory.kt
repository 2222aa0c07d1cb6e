package com.privario.cds.backup.work

import com.privario.cds.backup.CdsBackupDataAccess

/**
 * Each scheduler is bound to the CdsBackupDataAccess it was created for.
 */
interface CdsBackupSchedulerFactory {

    /**
     * Creates/returns a [CdsBackupScheduler] specifically for the [CdsBackupDataAccess]'s CDS data.
     */
    fun schedulerFor(cds: CdsBackupDataAccess): CdsBackupScheduler
}
