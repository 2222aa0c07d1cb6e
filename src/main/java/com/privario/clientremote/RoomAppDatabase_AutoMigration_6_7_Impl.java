/*
 * Moves the Room database from schema 6 to 7 by rebuilding the DataLog table: a copy is created
 * with the new column definitions, every row is copied over, the old table is dropped and the copy
 * takes its name. The spec in callback is then given the migrated database.
 */
package com.privario.clientremote;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class RoomAppDatabase_AutoMigration_6_7_Impl extends Migration {
  private final AutoMigrationSpec callback = new RoomAppDatabase.AutoMigration_6_7();

  public RoomAppDatabase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DataLog` (`id` BLOB NOT NULL, `belongsTo` BLOB NOT NULL, `refUser` BLOB NOT NULL, `locus` TEXT NOT NULL, `firmwareVersion` TEXT NOT NULL, `refFirmware` BLOB NOT NULL, `refDevice` BLOB NOT NULL, `refImplant` BLOB NOT NULL, `timestamp` INTEGER NOT NULL, `timestampTimeZoneOffset` INTEGER NOT NULL, `rawLogSchema` BLOB NOT NULL, `rawLogEntry` BLOB NOT NULL, `appVersion` TEXT NOT NULL, `uploadAttempts` INTEGER NOT NULL, `logType` TEXT NOT NULL DEFAULT 'IMPLANT', `deviceConfigIdOwner` BLOB, `deviceConfigIdOwned` BLOB, PRIMARY KEY(`id`))");
    // Both column lists name the same seventeen columns, so each row keeps its stored values,
    // logType included. The 'IMPLANT' default only fills later inserts that omit logType.
    database.execSQL("INSERT INTO `_new_DataLog` (`id`,`belongsTo`,`refUser`,`locus`,`firmwareVersion`,`refFirmware`,`refDevice`,`refImplant`,`timestamp`,`timestampTimeZoneOffset`,`rawLogSchema`,`rawLogEntry`,`appVersion`,`uploadAttempts`,`logType`,`deviceConfigIdOwner`,`deviceConfigIdOwned`) SELECT `id`,`belongsTo`,`refUser`,`locus`,`firmwareVersion`,`refFirmware`,`refDevice`,`refImplant`,`timestamp`,`timestampTimeZoneOffset`,`rawLogSchema`,`rawLogEntry`,`appVersion`,`uploadAttempts`,`logType`,`deviceConfigIdOwner`,`deviceConfigIdOwned` FROM `DataLog`");
    // The drop must come after the copy, or the rows are lost. The rename needs the DataLog name
    // to be free.
    database.execSQL("DROP TABLE `DataLog`");
    database.execSQL("ALTER TABLE `_new_DataLog` RENAME TO `DataLog`");
    callback.onPostMigrate(database);
  }
}
