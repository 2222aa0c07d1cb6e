/*
 * Brings stored firmware update documents up to the FIRMWARE model's current version.
 */
package com.privario.wfu.model

import com.privario.wfu.data.CouchbaseFirmwareUpdateDao
import com.privario.sabretooth.util.persist.Migration as PersistMigration

internal object Migration {

    /**
     * Locks the Migration object, so calls made at the same time run one after another.
     */
    @Synchronized
    fun CouchbaseFirmwareUpdateDao.migrateToCurrentVersion() {
        // The step list is empty, and the receiving DAO serves as the Couchbase source.
        PersistMigration.runMigration("Firmware update", listOf(), WfuPersistModel.FIRMWARE.currentVersion, PersistMigration.CouchbaseMigrationSource(this))
    }
}
