/*
 * Stores and reads hearing-tracker log records and a per-locus "last saved" date in a Room
 * database, and wraps each access in an optional Sentry child span. DataLog rows are written one
 * at a time by saveDataLog. They leave the upload queue in one of two ways: deleteUploadedDataLogs
 * removes them, or markFailedDataLogs raises uploadAttempts, and pendingDataLogs only returns rows
 * whose count is still 0. The DataLogLastSaved table holds a date per Locus, written by
 * setLastSaved, read by lastSavedFor and emptied by clearLastSaved. Locus and DataLogType values
 * are stored as their constant names in text columns.
 */
package com.privario.nucleussmart.hearingtracker.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privario.nucleussmart.hearingtracker.model.persist.DataLog;
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogLastSaved;
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogType;
import com.privario.nucleussmart.hearingtracker.model.persist.DateTypeConverter;
import com.privario.nucleussmart.hearingtracker.model.persist.TimeZoneOffset;
import com.privario.nucleussmart.hearingtracker.model.persist.TimeZoneTypeConverter;
import com.privario.sabretooth.model.Locus;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every public operation builds its SQL and bindings, then runs inside a database transaction on
 * the shared __db. Write methods commit only after the statement returns without throwing, so a
 * failing statement leaves the tables unchanged.
 */
public final class RoomHearingTrackerDao_Impl implements RoomHearingTrackerDao {
  /**
   * Shared by the adapters, the prepared statement and every query, so all of them use one
   * connection pool and one transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Binds all seventeen DataLog properties by position; the placeholder order in its INSERT must
   * match the bind indices exactly.
   */
  private final EntityInsertionAdapter<DataLog> __insertionAdapterOfDataLog;

  /**
   * Holds the insert used by setLastSaved, which writes a locus name and a stored date.
   */
  private final EntityInsertionAdapter<DataLogLastSaved> __insertionAdapterOfDataLogLastSaved;

  /**
   * Reusable DELETE that is acquired and released around each clearLastSaved call, so the compiled
   * statement is not rebuilt every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearLastSaved;

  /**
   * Only builds the adapters and the shared statement; no SQL runs until a returned Completable,
   * Maybe or suspend call is executed.
   */
  public RoomHearingTrackerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataLog = new EntityInsertionAdapter<DataLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as a second row with an existing id, throw
        // instead of overwriting the stored row.
        return "INSERT OR ABORT INTO `DataLog` (`id`,`belongsTo`,`refUser`,`locus`,`firmwareVersion`,`refFirmware`,`refDevice`,`refImplant`,`timestamp`,`timestampTimeZoneOffset`,`rawLogSchema`,`rawLogEntry`,`appVersion`,`uploadAttempts`,`logType`,`deviceConfigIdOwner`,`deviceConfigIdOwned`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DataLog value) {
        // UUIDs are stored as blobs, so queries that filter on id or belongsTo must bind blobs
        // made by the same converter to get matches.
        statement.bindBlob(1, UUIDUtil.convertUUIDToByte(value.getId()));
        statement.bindBlob(2, UUIDUtil.convertUUIDToByte(value.getBelongsTo()));
        statement.bindBlob(3, UUIDUtil.convertUUIDToByte(value.getRefUser()));
        // The locus is stored by name, such as "LEFT". Any Locus constant without a case in
        // __Locus_enumToString makes the insert throw.
        statement.bindString(4, __Locus_enumToString(value.getLocus()));
        statement.bindString(5, value.getFirmwareVersion());
        statement.bindBlob(6, UUIDUtil.convertUUIDToByte(value.getRefFirmware()));
        statement.bindBlob(7, UUIDUtil.convertUUIDToByte(value.getRefDevice()));
        statement.bindBlob(8, UUIDUtil.convertUUIDToByte(value.getRefImplant()));
        // The timestamp is written as a long and its zone offset as a separate column.
        // pendingDataLogs reads them back through the matching fromTime and fromTimeZoneOffset
        // calls.
        statement.bindLong(9, DateTypeConverter.INSTANCE.toTime(value.getTimestamp()));
        statement.bindLong(10, TimeZoneTypeConverter.INSTANCE.toTimeZoneOffset(value.getTimestampTimeZoneOffset()));
        statement.bindBlob(11, value.getRawLogSchema());
        statement.bindBlob(12, value.getRawLogEntry());
        statement.bindString(13, value.getAppVersion());
        statement.bindLong(14, value.getUploadAttempts());
        statement.bindString(15, __DataLogType_enumToString(value.getLogType()));
        // Only the two device-configuration ids are nullable here; they are stored as SQL NULL so
        // pendingDataLogs can read them back as null through isNull.
        if (value.getDeviceConfigurationIdOwner() == null) {
          statement.bindNull(16);
        } else {
          statement.bindBlob(16, UUIDUtil.convertUUIDToByte(value.getDeviceConfigurationIdOwner()));
        }
        if (value.getDeviceConfigurationIdOwned() == null) {
          statement.bindNull(17);
        } else {
          statement.bindBlob(17, UUIDUtil.convertUUIDToByte(value.getDeviceConfigurationIdOwned()));
        }
      }
    };
    this.__insertionAdapterOfDataLogLastSaved = new EntityInsertionAdapter<DataLogLastSaved>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE lets setLastSaved overwrite a conflicting row rather than fail, unlike the
        // ABORT policy used for DataLog.
        return "INSERT OR REPLACE INTO `DataLogLastSaved` (`locus`,`dateSaved`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DataLogLastSaved value) {
        statement.bindString(1, __Locus_enumToString(value.getLocus()));
        statement.bindLong(2, DateTypeConverter.INSTANCE.toTime(value.getDateSaved()));
      }
    };
    this.__preparedStmtOfClearLastSaved = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it removes the saved date for every locus at once.
        final String _query = "DELETE FROM DataLogLastSaved";
        return _query;
      }
    };
  }

  /**
   * Nothing runs until the Completable is subscribed, and each subscription inserts the same
   * DataLog again. A second insert with the same id then fails because of OR ABORT.
   */
  @Override
  public Completable saveDataLog(final DataLog dataLog) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public @Nullable Void call() throws Exception {
    // A child span is opened only when a Sentry span is active on the calling thread; otherwise
    // every span call below is skipped.
    @androidx.annotation.Nullable final ISpan span = Sentry.getSpan();
    @Nullable ISpan _dbSpan = null;
    if (span != null) {
      _dbSpan = span.startChild("db.sql.room", "com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao");
    }
        // A single insert still runs in an explicit transaction, so a failure ends it without
        // setTransactionSuccessful and nothing is committed.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDataLog.insert(dataLog);
          __db.setTransactionSuccessful();
          // OK is set only on the success path; when the insert throws, the span is still finished
          // in the finally block but without this status.
          if (_dbSpan != null) {
            _dbSpan.setStatus(SpanStatus.OK);
          }
          return null;
        } finally {
          __db.endTransaction();
          if (_dbSpan != null) {
            _dbSpan.finish();
          }
        }

      }
    });
  }

  /**
   * Works like saveDataLog but targets DataLogLastSaved, so storing a date for a locus that
   * already has one replaces that row instead of failing.
   */
  @Override
  public Completable setLastSaved(final DataLogLastSaved lastSaved) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public @Nullable Void call() throws Exception {
    @androidx.annotation.Nullable final ISpan span = Sentry.getSpan();
    @Nullable ISpan _dbSpan = null;
    if (span != null) {
      _dbSpan = span.startChild("db.sql.room", "com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao");
    }
        __db.beginTransaction();
        try {
          __insertionAdapterOfDataLogLastSaved.insert(lastSaved);
          __db.setTransactionSuccessful();
          if (_dbSpan != null) {
            _dbSpan.setStatus(SpanStatus.OK);
          }
          return null;
        } finally {
          __db.endTransaction();
          if (_dbSpan != null) {
            _dbSpan.finish();
          }
        }

      }
    });
  }

  /**
   * Clears the saved dates for all loci. This makes lastSavedFor complete empty for each locus
   * until setLastSaved is called again.
   */
  @Override
  public Completable clearLastSaved() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public @Nullable Void call() throws Exception {
    @androidx.annotation.Nullable final ISpan span = Sentry.getSpan();
    @Nullable ISpan _dbSpan = null;
    if (span != null) {
      _dbSpan = span.startChild("db.sql.room", "com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao");
    }
        // The shared statement is taken before the transaction and handed back in the outer
        // finally, after the transaction has ended, even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearLastSaved.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_dbSpan != null) {
              _dbSpan.setStatus(SpanStatus.OK);
            }
            return null;
          } finally {
            __db.endTransaction();
            if (_dbSpan != null) {
              _dbSpan.finish();
            }
          }
        } finally {
          __preparedStmtOfClearLastSaved.release(_stmt);
        }
      }
    });
  }

  /**
   * Suspends until the listed rows are deleted; ids that match no row are ignored, and the number
   * of deleted rows is not returned.
   */
  @Override
  public Object deleteUploadedDataLogs(final Set<UUID> dataLogIds,
      Continuation<? super Unit> $completion) {
    // The true flag makes Room run the callable on its transaction executor; the callable still
    // opens its own transaction around the delete.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final @androidx.annotation.Nullable ISpan _parentSpan = Sentry.getSpan();
        @Nullable ISpan _dbSpan = null;
        if (_parentSpan != null) {
          _dbSpan = _parentSpan.startChild("db.sql.room", "com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao");
        }
        // The IN list is sized at call time; for example, three ids give "DELETE FROM DataLog
        // WHERE id IN (?,?,?)" with binds at positions 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM DataLog WHERE id IN (");
        final int _inputSize = dataLogIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A new statement is compiled on each call because the placeholder count changes with the
        // size of the set.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binding follows the set's iteration order, which is fine here because every position
        // sits in the same IN list.
        for (UUID _item : dataLogIds) {
          _stmt.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(_item));
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_dbSpan != null) {
            _dbSpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_dbSpan != null) {
            _dbSpan.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * Records one failed upload per listed row. Once a row's uploadAttempts rises above 0,
   * pendingDataLogs no longer returns it.
   */
  @Override
  public Object markFailedDataLogs(final Set<UUID> dataLogIds,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final @androidx.annotation.Nullable ISpan _parentSpan = Sentry.getSpan();
        @Nullable ISpan _dbSpan = null;
        if (_parentSpan != null) {
          _dbSpan = _parentSpan.startChild("db.sql.room", "com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao");
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The increment runs inside SQLite, so a row named in the set gains exactly one attempt
        // per call whatever value it held before.
        _stringBuilder.append("UPDATE DataLog SET uploadAttempts = uploadAttempts + 1 WHERE id IN (");
        final int _inputSize = dataLogIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (UUID _item : dataLogIds) {
          _stmt.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(_item));
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          if (_dbSpan != null) {
            _dbSpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          if (_dbSpan != null) {
            _dbSpan.finish();
          }
        }
      }
    }, $completion);
  }

  /**
   * Completes with the stored date for the given locus, or completes empty when there is no row or
   * its column is NULL, because a Maybe built from a callable treats a null result as empty.
   */
  @Override
  public Maybe<Date> lastSavedFor(final Locus locus) {
    final String _sql = "SELECT dateSaved FROM DataLogLastSaved WHERE locus = ?";
    // The query is acquired and bound when lastSavedFor is called, not on subscribe, so every
    // subscription reuses the same bound locus.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, __Locus_enumToString(locus));
    return Maybe.fromCallable(new Callable<Date>() {
      @Override
      public @Nullable Date call() throws Exception {
    @androidx.annotation.Nullable final ISpan span = Sentry.getSpan();
    @Nullable ISpan _dbSpan = null;
    if (span != null) {
      _dbSpan = span.startChild("db.sql.room", "com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao");
    }
        // Room's query helper runs the statement against __db; the false flag skips copying the
        // cursor into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Date _result;
          // Only the first row is read; any further rows matching the locus are ignored.
          if (_cursor.moveToFirst()) {
            final Long _tmp;
            // NULL is checked before getLong, which would otherwise return 0 and turn a missing
            // date into a real Date.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            if (_tmp == null) {
              _result = null;
            } else {
              _result = DateTypeConverter.INSTANCE.fromTime(_tmp);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_dbSpan != null) {
            _dbSpan.finish();
          }
        }
      }

      // The acquired query is released only when this callable is garbage collected, because
      // repeated subscriptions need it to stay bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns up to count DataLog rows that belong to any id in belongsTo and have never failed an
   * upload, newest timestamp first.
   */
  @Override
  public Object pendingDataLogs(final int count, final Set<UUID> belongsTo,
      Continuation<? super List<DataLog>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM DataLog WHERE belongsTo in (");
    final int _inputSize = belongsTo.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // LIMIT is bound as a parameter after the IN list, so its position depends on the set size.
    _stringBuilder.append(") AND uploadAttempts = 0 ORDER BY timestamp DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // For example, two belongsTo ids give three arguments: blobs at 1 and 2, and count at 3.
    final int _argCount = _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (UUID _item : belongsTo) {
      _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(_item));
      _argIndex++;
    }
    // The index is set again explicitly rather than relying on the loop counter, which puts count
    // just after the last IN placeholder.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, count);
    // The signal lets coroutine cancellation stop the running query; false in the execute call
    // means no transaction is used for this read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DataLog>>() {
      @Override
      @NonNull
      public List<DataLog> call() throws Exception {
        final @androidx.annotation.Nullable ISpan _parentSpan = Sentry.getSpan();
        @Nullable ISpan _dbSpan = null;
        if (_parentSpan != null) {
          _dbSpan = _parentSpan.startChild("db.sql.room", "com.privario.nucleussmart.hearingtracker.data.RoomHearingTrackerDao");
        }
        // The query is released in this callable's finally, unlike lastSavedFor, because the
        // suspend call runs it once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because the query uses SELECT *, so a missing column
          // throws at this point instead of giving shifted values.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBelongsTo = CursorUtil.getColumnIndexOrThrow(_cursor, "belongsTo");
          final int _cursorIndexOfRefUser = CursorUtil.getColumnIndexOrThrow(_cursor, "refUser");
          final int _cursorIndexOfLocus = CursorUtil.getColumnIndexOrThrow(_cursor, "locus");
          final int _cursorIndexOfFirmwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "firmwareVersion");
          final int _cursorIndexOfRefFirmware = CursorUtil.getColumnIndexOrThrow(_cursor, "refFirmware");
          final int _cursorIndexOfRefDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "refDevice");
          final int _cursorIndexOfRefImplant = CursorUtil.getColumnIndexOrThrow(_cursor, "refImplant");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTimestampTimeZoneOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampTimeZoneOffset");
          final int _cursorIndexOfRawLogSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "rawLogSchema");
          final int _cursorIndexOfRawLogEntry = CursorUtil.getColumnIndexOrThrow(_cursor, "rawLogEntry");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final int _cursorIndexOfUploadAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadAttempts");
          final int _cursorIndexOfLogType = CursorUtil.getColumnIndexOrThrow(_cursor, "logType");
          final int _cursorIndexOfDeviceConfigIdOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceConfigIdOwner");
          final int _cursorIndexOfDeviceConfigIdOwned = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceConfigIdOwned");
          // The list is sized from the cursor's row count, which is at most count because of the
          // LIMIT.
          final List<DataLog> _result = new ArrayList<DataLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DataLog _item;
            final UUID _tmpId;
            _tmpId = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfId));
            final UUID _tmpBelongsTo;
            _tmpBelongsTo = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfBelongsTo));
            final UUID _tmpRefUser;
            _tmpRefUser = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfRefUser));
            final Locus _tmpLocus;
            _tmpLocus = __Locus_stringToEnum(_cursor.getString(_cursorIndexOfLocus));
            final String _tmpFirmwareVersion;
            _tmpFirmwareVersion = _cursor.getString(_cursorIndexOfFirmwareVersion);
            final UUID _tmpRefFirmware;
            _tmpRefFirmware = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfRefFirmware));
            final UUID _tmpRefDevice;
            _tmpRefDevice = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfRefDevice));
            final UUID _tmpRefImplant;
            _tmpRefImplant = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfRefImplant));
            final Date _tmpTimestamp;
            // The timestamp column is read without a NULL check, so it is treated as always
            // present, matching the unconditional bind on insert.
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            _tmpTimestamp = DateTypeConverter.INSTANCE.fromTime(_tmp);
            final TimeZoneOffset _tmpTimestampTimeZoneOffset;
            // The offset is read as an int although the insert binds it as a long;
            // fromTimeZoneOffset receives the int value.
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfTimestampTimeZoneOffset);
            _tmpTimestampTimeZoneOffset = TimeZoneTypeConverter.INSTANCE.fromTimeZoneOffset(_tmp_1);
            final byte[] _tmpRawLogSchema;
            _tmpRawLogSchema = _cursor.getBlob(_cursorIndexOfRawLogSchema);
            final byte[] _tmpRawLogEntry;
            _tmpRawLogEntry = _cursor.getBlob(_cursorIndexOfRawLogEntry);
            final String _tmpAppVersion;
            _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            final int _tmpUploadAttempts;
            _tmpUploadAttempts = _cursor.getInt(_cursorIndexOfUploadAttempts);
            final DataLogType _tmpLogType;
            _tmpLogType = __DataLogType_stringToEnum(_cursor.getString(_cursorIndexOfLogType));
            final UUID _tmpDeviceConfigIdOwner;
            // Only these two columns are checked for NULL, matching the two properties that insert
            // may store as NULL.
            if (_cursor.isNull(_cursorIndexOfDeviceConfigIdOwner)) {
              _tmpDeviceConfigIdOwner = null;
            } else {
              _tmpDeviceConfigIdOwner = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfDeviceConfigIdOwner));
            }
            final UUID _tmpDeviceConfigIdOwned;
            if (_cursor.isNull(_cursorIndexOfDeviceConfigIdOwned)) {
              _tmpDeviceConfigIdOwned = null;
            } else {
              _tmpDeviceConfigIdOwned = UUIDUtil.convertByteToUUID(_cursor.getBlob(_cursorIndexOfDeviceConfigIdOwned));
            }
            // The arguments follow the column order of the INSERT, so adding a DataLog field means
            // updating the insert, its binds and this call together.
            _item = new DataLog(_tmpId,_tmpBelongsTo,_tmpRefUser,_tmpLocus,_tmpFirmwareVersion,_tmpRefFirmware,_tmpRefDevice,_tmpRefImplant,_tmpTimestamp,_tmpTimestampTimeZoneOffset,_tmpRawLogSchema,_tmpRawLogEntry,_tmpAppVersion,_tmpUploadAttempts,_tmpLogType,_tmpDeviceConfigIdOwner,_tmpDeviceConfigIdOwned);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_dbSpan != null) {
            _dbSpan.finish();
          }
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Maps each DataLogType to the text stored in the logType column; __DataLogType_stringToEnum
   * must accept the same strings for reads to work.
   */
  private String __DataLogType_enumToString(@NonNull final DataLogType _value) {
    switch (_value) {
      case SOUND_PROCESSOR: return "SOUND_PROCESSOR";
      case IMPLANT: return "IMPLANT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Any stored logType that does not match a case throws, which fails the whole pendingDataLogs
   * call rather than skipping the row.
   */
  private DataLogType __DataLogType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "SOUND_PROCESSOR": return DataLogType.SOUND_PROCESSOR;
      case "IMPLANT": return DataLogType.IMPLANT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Used both when writing rows and when binding the locus in lastSavedFor, so reads and writes
   * compare the same text, such as "RIGHT".
   */
  private String __Locus_enumToString(@NonNull final Locus _value) {
    switch (_value) {
      case LEFT: return "LEFT";
      case RIGHT: return "RIGHT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Throws for any unexpected text in a locus column, so a row holding another value makes
   * pendingDataLogs fail.
   */
  private Locus __Locus_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "LEFT": return Locus.LEFT;
      case "RIGHT": return Locus.RIGHT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Returns no converters to be supplied from outside, since the date and time-zone converters
   * used here are reached through their INSTANCE fields.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
