/*
 * Defines the SQLite schema for a Room database of seven tables and hands out one lazily built DAO
 * per data area. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and
 * validates the tables, and the configured open-helper factory then builds the actual helper from
 * it. The invalidation tracker is built over the same seven table names, and clearAllTables
 * empties those tables in one transaction. Room reads the type-converter map, the auto-migration
 * list and the empty auto-migration spec set when it configures this database. Each DAO accessor
 * shares the database instance as its owner and caches its DAO in a volatile field.
 */
package com.privario.clientremote;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.privario.cds.backup.CdsBackupRecordDao;
import com.privario.cds.backup.RoomCdsBackupRecordDao;
import com.privario.cds.backup.RoomCdsBackupRecordDao_Impl;
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource;
import com.privario.cds.deviceconfiguration.RoomLocalDeviceConfigurationDataSource;
import com.privario.cds.deviceconfiguration.RoomLocalDeviceConfigurationDataSource_Impl;
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao;
import com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao;
import com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao_Impl;
import com.privario.nucleussmart.shared.services.featureavailability.FeatureAvailabilityDao;
import com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao;
import com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao_Impl;
import com.privario.sabretooth.data.PushNotificationDao;
import com.privario.sabretooth.data.disk.RoomPushNotificationDao;
import com.privario.sabretooth.data.disk.RoomPushNotificationDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomAppDatabase_Impl extends RoomAppDatabase {
  // Each of these five fields starts null and is set at most once, by its accessor below, under
  // the lock on this database. It is volatile so that a thread reading it outside the lock sees a
  // fully built DAO.
  private volatile RoomPushNotificationDao _roomPushNotificationDao;

  private volatile RoomHearingTrackerDao _roomHearingTrackerDao;

  private volatile RoomCdsBackupRecordDao _roomCdsBackupRecordDao;

  private volatile RoomLocalDeviceConfigurationDataSource _roomLocalDeviceConfigurationDataSource;

  private volatile RoomFeatureAvailabilityDao _roomFeatureAvailabilityDao;

  // Builds the helper that opens the database file named in config. All schema decisions on
  // create, open, validation and destructive fallback go through the delegate below.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    // The delegate carries schema version 12. Before any table is touched, RoomOpenHelper compares
    // its identity strings, passed after the delegate, with the hash stored in room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(12) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // isObsolete is stored as INTEGER NOT NULL, so a boolean field maps to 0 or 1. The token
        // string itself is the primary key, so two rows can never share a token.
        db.execSQL("CREATE TABLE IF NOT EXISTS `token` (`token` TEXT NOT NULL, `deregistrationToken` TEXT, `isObsolete` INTEGER NOT NULL, PRIMARY KEY(`token`))");
        // ON UPDATE CASCADE rewrites a notification's token when its token row's key changes, and
        // ON DELETE CASCADE removes the notification with it. Both only act while foreign keys are
        // enabled, which onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `token` TEXT NOT NULL, `notificationId` TEXT, `messageCategory` TEXT, `messageTitleKey` TEXT, `messageBodyKey` TEXT, `messageTitle` TEXT, `messageBody` TEXT, `messageLocalisationArguments` TEXT, `messageUrl` TEXT, FOREIGN KEY(`token`) REFERENCES `token`(`token`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes the child column of the foreign key so that cascades and lookups by token do not
        // scan the whole notification table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_notification_token` ON `notification` (`token`)");
        // logType has a SQL default of 'IMPLANT', so rows inserted without that column still meet
        // NOT NULL. The validation entry for logType must carry the same default text, or schema
        // checks fail.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DataLog` (`id` BLOB NOT NULL, `belongsTo` BLOB NOT NULL, `refUser` BLOB NOT NULL, `locus` TEXT NOT NULL, `firmwareVersion` TEXT NOT NULL, `refFirmware` BLOB NOT NULL, `refDevice` BLOB NOT NULL, `refImplant` BLOB NOT NULL, `timestamp` INTEGER NOT NULL, `timestampTimeZoneOffset` INTEGER NOT NULL, `rawLogSchema` BLOB NOT NULL, `rawLogEntry` BLOB NOT NULL, `appVersion` TEXT NOT NULL, `uploadAttempts` INTEGER NOT NULL, `logType` TEXT NOT NULL DEFAULT 'IMPLANT', `deviceConfigIdOwner` BLOB, `deviceConfigIdOwned` BLOB, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `DataLogLastSaved` (`locus` TEXT NOT NULL, `dateSaved` INTEGER NOT NULL, PRIMARY KEY(`locus`))");
        // cdsOwner is the sole primary key, so each owner has at most one backup record holding
        // its latest sequence and timestamp.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CdsBackupRecord` (`cdsOwner` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`cdsOwner`))");
        // The composite key lets the same deviceConfigurationId appear under different
        // hashedRecipientId values, but only once per recipient.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceConfiguration` (`hashedRecipientId` TEXT NOT NULL, `deviceConfigurationId` BLOB NOT NULL, `locus` TEXT NOT NULL, `implantId` BLOB NOT NULL, `refImplant` TEXT NOT NULL, `programs` TEXT, `flaggingState` TEXT, `lastSync` INTEGER, `failedAttempts` INTEGER NOT NULL, PRIMARY KEY(`hashedRecipientId`, `deviceConfigurationId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Features` (`name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `clearOnLogout` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        // room_master_table holds a single row with id 42. Its identity_hash is what Room compares
        // on later opens to decide whether the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the row with id 42 if it already exists, so running this
        // again never leaves two identity rows.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b97e220a3bd8cd2f8f28e619cec4bd1')");
      }

      // Runs when Room falls back to a destructive migration. It drops each entity table, and
      // createAllTables then rebuilds them empty, so all stored rows are lost.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `token`");
        db.execSQL("DROP TABLE IF EXISTS `notification`");
        db.execSQL("DROP TABLE IF EXISTS `DataLog`");
        db.execSQL("DROP TABLE IF EXISTS `DataLogLastSaved`");
        db.execSQL("DROP TABLE IF EXISTS `CdsBackupRecord`");
        db.execSQL("DROP TABLE IF EXISTS `DeviceConfiguration`");
        db.execSQL("DROP TABLE IF EXISTS `Features`");
        // Reading mCallbacks once into a local means a reassignment during the loop cannot swap
        // the list being iterated. A null list just means no callbacks were registered.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called once, right after createAllTables on a new file. It only forwards to registered
      // callbacks, so any seed data comes from those callbacks and not from here.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after creation or migration and validation have succeeded.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stores the open connection on the database before anything else, so the tracker setup
        // and callbacks below see it as the current database.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the change-tracking state on this connection so that observers of the seven
        // tables are told when their data changes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before migrations are applied. It removes FTS sync triggers so a migration does not
      // trip over them; this schema declares no FTS tables.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is needed after migrations here, because onValidateSchema checks the result and
      // onOpen follows it.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. It returns on the first mismatch, in the order token, notification,
      // DataLog, DataLogLastSaved, CdsBackupRecord, DeviceConfiguration, Features, so later tables
      // are not checked once one fails.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull SupportSQLiteDatabase db) {
        // Each map is keyed by column name. The number passed to the constructor only sizes the
        // map and has to match the column count the code adds.
        final HashMap<String, TableInfo.Column> _columnsToken = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (0 for none, 1 and up for key order), default value text, and where the column came
        // from.
        _columnsToken.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("deregistrationToken", new TableInfo.Column("deregistrationToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsToken.put("isObsolete", new TableInfo.Column("isObsolete", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoToken = new TableInfo("token", _columnsToken, _foreignKeysToken, _indicesToken);
        final TableInfo _existingToken = TableInfo.read(db, "token");
        // An equals failure here makes the open fail. The message lists the table, the entity
        // class, and both the expected and the found structure.
        if (!_infoToken.equals(_existingToken)) {
          return new RoomOpenHelper.ValidationResult(false, "token(com.privario.sabretooth.data.TokenInformation).\n"
                  + " Expected:\n" + _infoToken + "\n"
                  + " Found:\n" + _existingToken);
        }
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(10);
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("notificationId", new TableInfo.Column("notificationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("messageCategory", new TableInfo.Column("messageCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("messageTitleKey", new TableInfo.Column("messageTitleKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("messageBodyKey", new TableInfo.Column("messageBodyKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("messageTitle", new TableInfo.Column("messageTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("messageBody", new TableInfo.Column("messageBody", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("messageLocalisationArguments", new TableInfo.Column("messageLocalisationArguments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("messageUrl", new TableInfo.Column("messageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(1);
        // Records the cascade rules for the token column: the first "CASCADE" is for delete and
        // the second for update, matching the CREATE statement. Any other pair read back from the
        // file counts as a mismatch.
        _foreignKeysNotification.add(new TableInfo.ForeignKey("token", "CASCADE", "CASCADE", Arrays.asList("token"), Arrays.asList("token")));
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(1);
        // Index name, non-unique flag, the column list and ASC ordering must all equal the index
        // that createAllTables makes.
        _indicesNotification.add(new TableInfo.Index("index_notification_token", false, Arrays.asList("token"), Arrays.asList("ASC")));
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(db, "notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(com.privario.sabretooth.data.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsDataLog = new HashMap<String, TableInfo.Column>(17);
        _columnsDataLog.put("id", new TableInfo.Column("id", "BLOB", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("belongsTo", new TableInfo.Column("belongsTo", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("refUser", new TableInfo.Column("refUser", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("locus", new TableInfo.Column("locus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("refFirmware", new TableInfo.Column("refFirmware", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("refDevice", new TableInfo.Column("refDevice", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("refImplant", new TableInfo.Column("refImplant", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("timestampTimeZoneOffset", new TableInfo.Column("timestampTimeZoneOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("rawLogSchema", new TableInfo.Column("rawLogSchema", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("rawLogEntry", new TableInfo.Column("rawLogEntry", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("uploadAttempts", new TableInfo.Column("uploadAttempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is kept with its quotes, 'IMPLANT', because it is compared with the default
        // text SQLite reports for the column.
        _columnsDataLog.put("logType", new TableInfo.Column("logType", "TEXT", true, 0, "'IMPLANT'", TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("deviceConfigIdOwner", new TableInfo.Column("deviceConfigIdOwner", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLog.put("deviceConfigIdOwned", new TableInfo.Column("deviceConfigIdOwned", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataLog = new TableInfo("DataLog", _columnsDataLog, _foreignKeysDataLog, _indicesDataLog);
        final TableInfo _existingDataLog = TableInfo.read(db, "DataLog");
        if (!_infoDataLog.equals(_existingDataLog)) {
          return new RoomOpenHelper.ValidationResult(false, "DataLog(com.privario.nucleussmart.hearingtracker.model.persist.DataLog).\n"
                  + " Expected:\n" + _infoDataLog + "\n"
                  + " Found:\n" + _existingDataLog);
        }
        final HashMap<String, TableInfo.Column> _columnsDataLogLastSaved = new HashMap<String, TableInfo.Column>(2);
        _columnsDataLogLastSaved.put("locus", new TableInfo.Column("locus", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDataLogLastSaved.put("dateSaved", new TableInfo.Column("dateSaved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDataLogLastSaved = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDataLogLastSaved = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDataLogLastSaved = new TableInfo("DataLogLastSaved", _columnsDataLogLastSaved, _foreignKeysDataLogLastSaved, _indicesDataLogLastSaved);
        final TableInfo _existingDataLogLastSaved = TableInfo.read(db, "DataLogLastSaved");
        if (!_infoDataLogLastSaved.equals(_existingDataLogLastSaved)) {
          return new RoomOpenHelper.ValidationResult(false, "DataLogLastSaved(com.privario.nucleussmart.hearingtracker.model.persist.DataLogLastSaved).\n"
                  + " Expected:\n" + _infoDataLogLastSaved + "\n"
                  + " Found:\n" + _existingDataLogLastSaved);
        }
        final HashMap<String, TableInfo.Column> _columnsCdsBackupRecord = new HashMap<String, TableInfo.Column>(3);
        _columnsCdsBackupRecord.put("cdsOwner", new TableInfo.Column("cdsOwner", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCdsBackupRecord.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCdsBackupRecord.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCdsBackupRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCdsBackupRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCdsBackupRecord = new TableInfo("CdsBackupRecord", _columnsCdsBackupRecord, _foreignKeysCdsBackupRecord, _indicesCdsBackupRecord);
        final TableInfo _existingCdsBackupRecord = TableInfo.read(db, "CdsBackupRecord");
        if (!_infoCdsBackupRecord.equals(_existingCdsBackupRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "CdsBackupRecord(com.privario.cds.backup.CdsBackupRecord).\n"
                  + " Expected:\n" + _infoCdsBackupRecord + "\n"
                  + " Found:\n" + _existingCdsBackupRecord);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceConfiguration = new HashMap<String, TableInfo.Column>(9);
        _columnsDeviceConfiguration.put("hashedRecipientId", new TableInfo.Column("hashedRecipientId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 makes deviceConfigurationId the second key column after hashedRecipientId
        // (position 1). Swapping the order would fail validation against PRIMARY
        // KEY(hashedRecipientId, deviceConfigurationId).
        _columnsDeviceConfiguration.put("deviceConfigurationId", new TableInfo.Column("deviceConfigurationId", "BLOB", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConfiguration.put("locus", new TableInfo.Column("locus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConfiguration.put("implantId", new TableInfo.Column("implantId", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConfiguration.put("refImplant", new TableInfo.Column("refImplant", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConfiguration.put("programs", new TableInfo.Column("programs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConfiguration.put("flaggingState", new TableInfo.Column("flaggingState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConfiguration.put("lastSync", new TableInfo.Column("lastSync", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeviceConfiguration.put("failedAttempts", new TableInfo.Column("failedAttempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceConfiguration = new TableInfo("DeviceConfiguration", _columnsDeviceConfiguration, _foreignKeysDeviceConfiguration, _indicesDeviceConfiguration);
        final TableInfo _existingDeviceConfiguration = TableInfo.read(db, "DeviceConfiguration");
        if (!_infoDeviceConfiguration.equals(_existingDeviceConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "DeviceConfiguration(com.privario.cds.deviceconfiguration.DeviceConfigurationData).\n"
                  + " Expected:\n" + _infoDeviceConfiguration + "\n"
                  + " Found:\n" + _existingDeviceConfiguration);
        }
        final HashMap<String, TableInfo.Column> _columnsFeatures = new HashMap<String, TableInfo.Column>(3);
        _columnsFeatures.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatures.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeatures.put("clearOnLogout", new TableInfo.Column("clearOnLogout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeatures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeatures = new TableInfo("Features", _columnsFeatures, _foreignKeysFeatures, _indicesFeatures);
        final TableInfo _existingFeatures = TableInfo.read(db, "Features");
        if (!_infoFeatures.equals(_existingFeatures)) {
          return new RoomOpenHelper.ValidationResult(false, "Features(com.privario.nucleussmart.shared.services.featureavailability.FeatureFlagEntity).\n"
                  + " Expected:\n" + _infoFeatures + "\n"
                  + " Found:\n" + _existingFeatures);
        }
        // Reached only when all seven tables matched. A null message goes with a true result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b97e220a3bd8cd2f8f28e619cec4bd1", "5e4753a9e539320396c8348d969a3d0a");
    // Only the file name and the callback come from here; every other open setting is left to the
    // builder's defaults.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides which SQLite helper implementation is used, so tests or
    // wrappers can swap it without touching this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks changes on the seven named tables. The empty maps mean no FTS shadow tables and no
  // views have to be traced back to base tables.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE TABLE names exactly. A table missing from this list would
    // never notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "token","notification","DataLog","DataLogLastSaved","CdsBackupRecord","DeviceConfiguration","Features");
  }

  // Empties every table but keeps the schema and the identity row, then shrinks the file.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread while main-thread queries are not allowed, because the
    // deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Runs all seven deletes as one unit, so a failure part way leaves every table as it was.
      super.beginTransaction();
      // Defers foreign-key checks to commit. Deleting token first would otherwise clash with
      // notification rows; by commit those rows are gone through the cascade and the explicit
      // delete.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // The delete order only matters for the cascade; with deferred checks any order commits once
      // all tables are empty.
      _db.execSQL("DELETE FROM `token`");
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `DataLog`");
      _db.execSQL("DELETE FROM `DataLogLastSaved`");
      _db.execSQL("DELETE FROM `CdsBackupRecord`");
      _db.execSQL("DELETE FROM `DeviceConfiguration`");
      _db.execSQL("DELETE FROM `Features`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not setTransactionSuccessful ran; an exception from a
      // delete therefore rolls everything back before the cleanup.
      super.endTransaction();
      // A FULL checkpoint writes the WAL contents back into the main file so that the VACUUM below
      // can reclaim the space.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller was already in an outer transaction,
      // the cleanup is skipped and the rows stay deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. Room uses this
  // to check that each needed converter has been supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RoomPushNotificationDao.class, RoomPushNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomHearingTrackerDao.class, RoomHearingTrackerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomCdsBackupRecordDao.class, RoomCdsBackupRecordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomLocalDeviceConfigurationDataSource.class, RoomLocalDeviceConfigurationDataSource_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomFeatureAvailabilityDao.class, RoomFeatureAvailabilityDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so no auto-migration needs an AutoMigrationSpec instance.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The specs map goes unused here, since none of the listed migrations takes a spec.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Each entry moves the schema forward one version, from the first number in its class name to
    // the second. Room chains these with any manual migrations to reach version 12.
    _autoMigrations.add(new RoomAppDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new RoomAppDatabase_AutoMigration_6_7_Impl());
    _autoMigrations.add(new RoomAppDatabase_AutoMigration_7_8_Impl());
    _autoMigrations.add(new RoomAppDatabase_AutoMigration_8_9_Impl());
    _autoMigrations.add(new RoomAppDatabase_AutoMigration_9_10_Impl());
    return _autoMigrations;
  }

  // Returns the same DAO on every call, built on first use with this database as its owner.
  @Override
  public RoomPushNotificationDao pushNotificationDao() {
    // Fast path without the lock: once the volatile field is set, later calls never block.
    if (_roomPushNotificationDao != null) {
      return _roomPushNotificationDao;
    } else {
      // Locks on this database, so the five accessors share one lock. Two threads that both see
      // null here still create only one instance.
      synchronized(this) {
        // The second check inside the lock stops a thread that waited on the lock from replacing a
        // DAO another thread just stored.
        if(_roomPushNotificationDao == null) {
          _roomPushNotificationDao = new RoomPushNotificationDao_Impl(this);
        }
        return _roomPushNotificationDao;
      }
    }
  }

  // Same lazy, locked creation as pushNotificationDao, for the hearing tracker DAO backed by
  // DataLog and DataLogLastSaved.
  @Override
  public RoomHearingTrackerDao hearingTrackerDao() {
    if (_roomHearingTrackerDao != null) {
      return _roomHearingTrackerDao;
    } else {
      synchronized(this) {
        if(_roomHearingTrackerDao == null) {
          _roomHearingTrackerDao = new RoomHearingTrackerDao_Impl(this);
        }
        return _roomHearingTrackerDao;
      }
    }
  }

  // Same lazy creation, for the DAO over CdsBackupRecord. The returned instance is cached for the
  // life of this database.
  @Override
  public RoomCdsBackupRecordDao cdsBackupRecordDao() {
    if (_roomCdsBackupRecordDao != null) {
      return _roomCdsBackupRecordDao;
    } else {
      synchronized(this) {
        if(_roomCdsBackupRecordDao == null) {
          _roomCdsBackupRecordDao = new RoomCdsBackupRecordDao_Impl(this);
        }
        return _roomCdsBackupRecordDao;
      }
    }
  }

  // Same lazy creation, for the device configuration store. Its accessor name differs from the
  // type name, so callers must use localDeviceConfigDao.
  @Override
  public RoomLocalDeviceConfigurationDataSource localDeviceConfigDao() {
    if (_roomLocalDeviceConfigurationDataSource != null) {
      return _roomLocalDeviceConfigurationDataSource;
    } else {
      synchronized(this) {
        if(_roomLocalDeviceConfigurationDataSource == null) {
          _roomLocalDeviceConfigurationDataSource = new RoomLocalDeviceConfigurationDataSource_Impl(this);
        }
        return _roomLocalDeviceConfigurationDataSource;
      }
    }
  }

  // Same lazy creation, for the DAO over the Features table. It shares the lock on this database
  // with the other four accessors.
  @Override
  public RoomFeatureAvailabilityDao featureDao() {
    if (_roomFeatureAvailabilityDao != null) {
      return _roomFeatureAvailabilityDao;
    } else {
      synchronized(this) {
        if(_roomFeatureAvailabilityDao == null) {
          _roomFeatureAvailabilityDao = new RoomFeatureAvailabilityDao_Impl(this);
        }
        return _roomFeatureAvailabilityDao;
      }
    }
  }
}
