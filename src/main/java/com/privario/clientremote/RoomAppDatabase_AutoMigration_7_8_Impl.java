/*
 * Moves the database from schema 7 to 8 by adding the CdsBackupRecord table. Existing tables are
 * left as they are.
 */
package com.privario.clientremote;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class RoomAppDatabase_AutoMigration_7_8_Impl extends Migration {
  public RoomAppDatabase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // cdsOwner alone is the primary key, so the table holds one sequence and timestamp per owner.
    database.execSQL("CREATE TABLE IF NOT EXISTS `CdsBackupRecord` (`cdsOwner` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`cdsOwner`))");
  }
}
