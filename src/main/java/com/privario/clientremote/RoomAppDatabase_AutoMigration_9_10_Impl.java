/*
 * Moves the database from schema 9 to 10 by adding the Features table.
 */
package com.privario.clientremote;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class RoomAppDatabase_AutoMigration_9_10_Impl extends Migration {
  public RoomAppDatabase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // Each name appears once. enabled is stored as an INTEGER because SQLite has no boolean type.
    database.execSQL("CREATE TABLE IF NOT EXISTS `Features` (`name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, PRIMARY KEY(`name`))");
  }
}
