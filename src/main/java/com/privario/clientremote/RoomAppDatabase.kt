/*
 * Declares the Room database at schema version 12 over seven entities and exposes one DAO per
 * feature through the AppDatabase interface. Room generates the abstract DAO getters. Upgrades mix
 * generated auto-migrations (4→5, 6→7, 7→8, 8→9, 9→10) with hand-written ones (5→6, 10→11, 11→12).
 * The hand-written ones are collected in ALL_MIGRATIONS, which must be passed to the database
 * builder for those steps to exist.
 */
package com.privario.clientremote

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.RoomDatabase
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.privario.cds.backup.CdsBackupRecord
import com.privario.cds.backup.RoomCdsBackupRecordDao
import com.privario.cds.deviceconfiguration.DeviceConfigurationData
import com.privario.cds.deviceconfiguration.RoomLocalDeviceConfigurationDataSource
import com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogLastSaved
import com.privario.nucleussmart.shared.services.featureavailability.FeatureFlagEntity
import com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao
import com.privario.sabretooth.data.Notification
import com.privario.sabretooth.data.TokenInformation
import com.privario.sabretooth.data.disk.RoomPushNotificationDao

@Database(
    entities = [
        TokenInformation::class,
        Notification::class,
        DataLog::class,
        DataLogLastSaved::class,
        CdsBackupRecord::class,
        DeviceConfigurationData::class,
        FeatureFlagEntity::class
    ],
    version = 12,
    autoMigrations = [
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 6, to = 7, spec = RoomAppDatabase.AutoMigration_6_7::class),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10),
    ]
)
internal abstract class RoomAppDatabase : RoomDatabase(), AppDatabase {
    abstract override fun cdsBackupRecordDao(): RoomCdsBackupRecordDao

    abstract override fun featureDao(): RoomFeatureAvailabilityDao

    abstract override fun hearingTrackerDao(): RoomHearingTrackerDao

    abstract override fun localDeviceConfigDao(): RoomLocalDeviceConfigurationDataSource

    abstract override fun pushNotificationDao(): RoomPushNotificationDao

    /**
     * The 6→7 auto-migration drops DataLog.lastAttemptedByVersion. Room requires this spec because
     * a removed column cannot be inferred from the schemas alone.
     */
    @DeleteColumn(tableName = "DataLog", columnName = "lastAttemptedByVersion")
    class AutoMigration_6_7 : AutoMigrationSpec

    companion object {
        /*
         * Resets the upload attempts of all data logs.
         */
        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Runs before 6→7 removes lastAttemptedByVersion, so the column still exists here.
                // Both counters are reset on every DataLog row.
                db.execSQL("UPDATE DataLog SET uploadAttempts = 0, lastAttemptedByVersion = 0")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing rows get a NULL messageUrl. The column must match the Notification
                // entity, or Room's schema check fails when the database opens.
                db.execSQL("ALTER TABLE Notification ADD COLUMN messageUrl TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // NOT NULL needs a default for rows already present, so every existing Features
                // row gets 1.
                db.execSQL("ALTER TABLE Features ADD COLUMN clearOnLogout INTEGER NOT NULL DEFAULT 1")
            }
        }

        /**
         * Order in this array does not matter, since Room chains steps by their from/to versions.
         * From 5, for example, it runs 5→6, then the auto-migrations 6→7 through 9→10, then 10→11
         * and 11→12.
         */
        val ALL_MIGRATIONS = arrayOf(
            MIGRATION_5_6,
            MIGRATION_10_11,
            MIGRATION_11_12
        )
    }
}
