/*
 * Moves the database from schema 8 to 9 by adding the DeviceConfiguration table. No existing rows
 * change.
 */
package com.privario.clientremote;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class RoomAppDatabase_AutoMigration_8_9_Impl extends Migration {
  public RoomAppDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // The key pairs hashedRecipientId with deviceConfigurationId, so one configuration id can
    // appear under several recipients. programs, flaggingState and lastSync may be null, but
    // failedAttempts must be set.
    database.execSQL("CREATE TABLE IF NOT EXISTS `DeviceConfiguration` (`hashedRecipientId` TEXT NOT NULL, `deviceConfigurationId` BLOB NOT NULL, `locus` TEXT NOT NULL, `implantId` BLOB NOT NULL, `refImplant` TEXT NOT NULL, `programs` TEXT, `flaggingState` TEXT, `lastSync` INTEGER, `failedAttempts` INTEGER NOT NULL, PRIMARY KEY(`hashedRecipientId`, `deviceConfigurationId`))");
  }
}
