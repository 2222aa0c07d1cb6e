package com.privario.clientremote;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class RoomAppDatabase_AutoMigration_4_5_Impl extends Migration {
  public RoomAppDatabase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase database) {
    // logType is the one NOT NULL column with a default (IMPLANT), which an auto migration needs
    // to add a column to existing rows; rows logged before it are implant logs.
    database.execSQL("ALTER TABLE `DataLog` ADD COLUMN `logType` TEXT NOT NULL DEFAULT 'IMPLANT'");
  }
}
