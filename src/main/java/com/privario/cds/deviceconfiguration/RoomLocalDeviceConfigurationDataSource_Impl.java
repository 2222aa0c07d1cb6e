/*
 * Stores and reads device configuration records in a SQLite table named DeviceConfiguration
 * through Room, implementing RoomLocalDeviceConfigurationDataSource. The write operations (save,
 * clear, markFailedDeviceConfiguration, markSynchronised) run as suspend calls through
 * CoroutinesRoom.execute, each inside its own explicit transaction, and reuse statements built
 * once in the constructor. get looks up one record by hashedRecipientId and deviceConfigurationId,
 * while getUnsynchronised returns a Flow that re-queries whenever the table changes. Values pass
 * through DeviceConfigTypesConverter, UUIDUtil and the private Locus helpers in both directions,
 * so the write binding order and the read mapping must stay in step. Each database call is wrapped
 * in a Sentry child span when a parent span is active.
 */
package com.privario.cds.deviceconfiguration;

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
import androidx.room.util.UUIDUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privario.cdm.CDMPerson;
import com.privario.cds.HashedIdentifier;
import com.privario.nsapi.cloud.model.ProgramItems;
import com.privario.sabretooth.model.Locus;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each data method starts a Sentry span only if Sentry.getSpan() returns a parent. The span gets
 * status OK only after a successful step, but it is finished in every case.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomLocalDeviceConfigurationDataSource_Impl implements RoomLocalDeviceConfigurationDataSource {
  // The shared database: every statement and adapter below is bound to it, and all transactions
  // begin and end on it.
  private final RoomDatabase db;

  // Writes every column of a DeviceConfigurationData in one row. Because the insert uses OR
  // REPLACE, SQLite replaces any existing row that conflicts on a unique or primary key instead of
  // failing.
  private final EntityInsertionAdapter<DeviceConfigurationData> insertionAdapterOfDeviceConfigurationData;

  // A reusable UPDATE that stamps lastSync on one record. It is acquired and bound per call, then
  // released so the next caller can reuse the compiled statement.
  private final SharedSQLiteStatement markSynchronisedStatement;

  // A reusable DELETE that has no WHERE clause, so it empties the whole table.
  private final SharedSQLiteStatement clearStatement;

  // A reusable UPDATE that adds one to failedAttempts for one record.
  private final SharedSQLiteStatement markFailedStatement;

  // Builds the insert adapter and the three shared statements. Their SQL is only compiled when a
  // statement is first acquired, so constructing this object does not touch the database.
  public RoomLocalDeviceConfigurationDataSource_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfDeviceConfigurationData = new EntityInsertionAdapter<DeviceConfigurationData>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The nine placeholders match bind indexes 1 to 9 in the column order listed, and bind()
        // below must follow that same order.
        return "INSERT OR REPLACE INTO `DeviceConfiguration` (`hashedRecipientId`,`deviceConfigurationId`,`locus`,`implantId`,`refImplant`,`programs`,`flaggingState`,`lastSync`,`failedAttempts`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceConfigurationData entity) {
        final DeviceConfigTypesConverter _converter = DeviceConfigTypesConverter.INSTANCE;
        // The key columns use non-null binds. hashedRecipientId becomes a string through the
        // converter, and both UUIDs are stored as byte blobs by UUIDUtil.
        statement.bindString(1, _converter.fromHashedIdentifier(entity.getHashedRecipientId()));
        statement.bindBlob(2, UUIDUtil.convertUUIDToByte(entity.getDeviceConfigurationId()));
        // Locus is stored as its constant name, for example RIGHT becomes the text "RIGHT".
        statement.bindString(3, __Locus_enumToString(entity.getLocus()));
        statement.bindBlob(4, UUIDUtil.convertUUIDToByte(entity.getImplantId()));
        statement.bindString(5, _converter.fromHashedIdentifier(entity.getRefImplant()));
        // programs may be null. A null value skips the converter and binds SQL NULL, and so does a
        // converter result of null.
        final String _tmp;
        if (entity.getPrograms() == null) {
          _tmp = null;
        } else {
          _tmp = _converter.fromProgramItems(entity.getPrograms());
        }
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final String _tmp_1;
        // flaggingState follows the same null-to-NULL rule as programs, using the electrode-item
        // converter.
        if (entity.getFlaggingState() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _converter.fromElectrodeItems(entity.getFlaggingState());
        }
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        // A null lastSync is stored as SQL NULL. getUnsynchronised filters on that NULL to find
        // records that still need syncing.
        final Long _tmp_2;
        if (entity.getLastSync() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _converter.fromInstant(entity.getLastSync());
        }
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_2);
        }
        // failedAttempts is an int bound through bindLong, so it is widened without loss.
        statement.bindLong(9, entity.getFailedAttempts());
      }
    };
    this.markSynchronisedStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // The placeholders are, in order: lastSync, then hashedRecipientId, then
        // deviceConfigurationId. markSynchronised binds indexes 1, 2 and 3 in that order.
        final String _query = "\n"
                + "        UPDATE DeviceConfiguration\n"
                + "        SET lastSync = ?\n"
                + "        WHERE hashedRecipientId = ? AND deviceConfigurationId = ?\n"
                + "        ";
        return _query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM DeviceConfiguration";
        return _query;
      }
    };
    this.markFailedStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        // The increment happens inside SQL, so no read is needed first. Once failedAttempts is
        // above 0, the row no longer matches the getUnsynchronised filter.
        final String _query = "\n"
                + "        UPDATE DeviceConfiguration\n"
                + "        SET failedAttempts = failedAttempts + 1\n"
                + "        WHERE hashedRecipientId = ? AND deviceConfigurationId = ?\n"
                + "        ";
        return _query;
      }
    };
  }

  // Returns no converter classes, so callers need not register any converters. This class reaches
  // DeviceConfigTypesConverter directly through INSTANCE.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Only LEFT and RIGHT are mapped. Any other Locus constant throws IllegalArgumentException,
  // which fails the save.
  private String __Locus_enumToString(@NonNull final Locus _value) {
    switch (_value) {
      case LEFT: return "LEFT";
      case RIGHT: return "RIGHT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The match is exact and case-sensitive. A stored value such as "left" throws, which fails get
  // or the current Flow emission.
  private Locus __Locus_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "LEFT": return Locus.LEFT;
      case "RIGHT": return Locus.RIGHT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Deletes all rows in one transaction and completes with Unit.
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.cds.deviceconfiguration.RoomLocalDeviceConfigurationDataSource");
        }
        // The statement is acquired before the transaction and released in the outer finally. This
        // returns it to the shared pool even if beginTransaction throws.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        try {
          db.beginTransaction();
          try {
            // The count of deleted rows is discarded. An already empty table simply deletes
            // nothing.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            if (_sentrySpan != null) {
              _sentrySpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            // endTransaction commits only if setTransactionSuccessful ran. If executeUpdateDelete
            // throws, the delete is rolled back and the span finishes without status OK.
            db.endTransaction();
            if (_sentrySpan != null) {
              _sentrySpan.finish();
            }
          }
        } finally {
          clearStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Completes with the matching record, or with null when no row has this recipient and
  // configuration pair.
  @Override
  public Object get(final HashedIdentifier<CDMPerson> hashedRecipientId,
      final UUID deviceConfigurationId, final Continuation<? super DeviceConfigurationData> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM DeviceConfiguration\n"
            + "        WHERE hashedRecipientId = ? AND deviceConfigurationId = ?\n"
            + "        ";
    // The query is acquired with two argument slots and bound here, on the calling thread, before
    // execution is handed to CoroutinesRoom.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final DeviceConfigTypesConverter _converter = DeviceConfigTypesConverter.INSTANCE;
    _statement.bindString(_argIndex, _converter.fromHashedIdentifier(hashedRecipientId));
    _argIndex = 2;
    _statement.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(deviceConfigurationId));
    // The cancellation signal lets a coroutine cancellation abort the running SQLite query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means this read runs without a transaction of its own.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DeviceConfigurationData>() {
      @Override
      @Nullable
      public DeviceConfigurationData call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.cds.deviceconfiguration.RoomLocalDeviceConfigurationDataSource");
        }
        // The false argument requests a plain cursor, and the null means no extra cancellation
        // signal is passed at this point.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Looking up column indexes by name means SELECT * does not depend on column order. A
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfHashedRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedRecipientId");
          final int _cursorIndexOfDeviceConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceConfigurationId");
          final int _cursorIndexOfLocus = CursorUtil.getColumnIndexOrThrow(_cursor, "locus");
          final int _cursorIndexOfImplantId = CursorUtil.getColumnIndexOrThrow(_cursor, "implantId");
          final int _cursorIndexOfRefImplant = CursorUtil.getColumnIndexOrThrow(_cursor, "refImplant");
          final int _cursorIndexOfPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "programs");
          final int _cursorIndexOfFlaggingState = CursorUtil.getColumnIndexOrThrow(_cursor, "flaggingState");
          final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
          final int _cursorIndexOfFailedAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "failedAttempts");
          final DeviceConfigurationData _result;
          // Only the first row is read. If no row matches, the result is null. If several rows
          // matched, every row after the first would be ignored.
          if (_cursor.moveToFirst()) {
            final HashedIdentifier<CDMPerson> _tmpHashedRecipientId;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfHashedRecipientId);
            _tmpHashedRecipientId = _converter.toHashedPersonIdentifier(_tmp);
            final UUID _tmpDeviceConfigurationId;
            final byte[] _tmp_1;
            _tmp_1 = _cursor.getBlob(_cursorIndexOfDeviceConfigurationId);
            _tmpDeviceConfigurationId = UUIDUtil.convertByteToUUID(_tmp_1);
            final Locus _tmpLocus;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLocus);
            _tmpLocus = __Locus_stringToEnum(_tmp_2);
            final UUID _tmpImplantId;
            final byte[] _tmp_3;
            _tmp_3 = _cursor.getBlob(_cursorIndexOfImplantId);
            _tmpImplantId = UUIDUtil.convertByteToUUID(_tmp_3);
            final HashedIdentifier<CDMPerson> _tmpRefImplant;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfRefImplant);
            _tmpRefImplant = _converter.toHashedPersonIdentifier(_tmp_4);
            final List<ProgramItems> _tmpPrograms;
            final String _tmp_5;
            // Each nullable column is checked with isNull first, so a SQL NULL becomes a null
            // field instead of being passed to a converter.
            if (_cursor.isNull(_cursorIndexOfPrograms)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPrograms);
            }
            _tmpPrograms = _tmp_5 == null ? null : _converter.toProgramItems(_tmp_5);
            final List _tmpFlaggingState;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFlaggingState)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfFlaggingState);
            }
            _tmpFlaggingState = _tmp_6 == null ? null : _converter.toElectrodeItems(_tmp_6);
            final Instant _tmpLastSync;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastSync)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastSync);
            }
            _tmpLastSync = _tmp_7 == null ? null : _converter.toInstant(_tmp_7);
            final int _tmpFailedAttempts;
            // failedAttempts is read with getInt, matching the int the insert wrote.
            _tmpFailedAttempts = _cursor.getInt(_cursorIndexOfFailedAttempts);
            _result = new DeviceConfigurationData(_tmpHashedRecipientId, _tmpDeviceConfigurationId, _tmpLocus, _tmpImplantId, _tmpRefImplant, _tmpPrograms, _tmpFlaggingState, _tmpLastSync, _tmpFailedAttempts);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentrySpan != null) {
            _sentrySpan.finish();
          }
          // The query object is released after this single use, because each call to get acquires
          // a new one.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the list of records that still need syncing, and emits again after any change to
  // DeviceConfiguration.
  @Override
  public Flow<List<DeviceConfigurationData>> getUnsynchronised() {
    // A row qualifies only if it was never synced and never failed. For example, a row with
    // lastSync NULL and failedAttempts 1 is excluded, as is a row with any lastSync value.
    final String _sql = "SELECT * FROM DeviceConfiguration WHERE lastSync IS NULL AND failedAttempts = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the DeviceConfiguration table makes Room's invalidation tracking rerun call() after
    // writes to it. Each emission is a freshly built list.
    return CoroutinesRoom.createFlow(db, false, new String[] {"DeviceConfiguration"}, new Callable<List<DeviceConfigurationData>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      @NonNull
      public List<DeviceConfigurationData> call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.cds.deviceconfiguration.RoomLocalDeviceConfigurationDataSource");
        }
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfHashedRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "hashedRecipientId");
          final int _cursorIndexOfDeviceConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceConfigurationId");
          final int _cursorIndexOfLocus = CursorUtil.getColumnIndexOrThrow(_cursor, "locus");
          final int _cursorIndexOfImplantId = CursorUtil.getColumnIndexOrThrow(_cursor, "implantId");
          final int _cursorIndexOfRefImplant = CursorUtil.getColumnIndexOrThrow(_cursor, "refImplant");
          final int _cursorIndexOfPrograms = CursorUtil.getColumnIndexOrThrow(_cursor, "programs");
          final int _cursorIndexOfFlaggingState = CursorUtil.getColumnIndexOrThrow(_cursor, "flaggingState");
          final int _cursorIndexOfLastSync = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSync");
          final int _cursorIndexOfFailedAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "failedAttempts");
          // The list is presized to the row count. An empty table emits an empty list, not null.
          final List<DeviceConfigurationData> _result = new ArrayList<DeviceConfigurationData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DeviceConfigTypesConverter _converter = DeviceConfigTypesConverter.INSTANCE;
            final DeviceConfigurationData _item;
            final HashedIdentifier<CDMPerson> _tmpHashedRecipientId;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfHashedRecipientId);
            _tmpHashedRecipientId = _converter.toHashedPersonIdentifier(_tmp);
            final UUID _tmpDeviceConfigurationId;
            final byte[] _tmp_1;
            _tmp_1 = _cursor.getBlob(_cursorIndexOfDeviceConfigurationId);
            _tmpDeviceConfigurationId = UUIDUtil.convertByteToUUID(_tmp_1);
            final Locus _tmpLocus;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLocus);
            _tmpLocus = __Locus_stringToEnum(_tmp_2);
            final UUID _tmpImplantId;
            final byte[] _tmp_3;
            _tmp_3 = _cursor.getBlob(_cursorIndexOfImplantId);
            _tmpImplantId = UUIDUtil.convertByteToUUID(_tmp_3);
            final HashedIdentifier<CDMPerson> _tmpRefImplant;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfRefImplant);
            _tmpRefImplant = _converter.toHashedPersonIdentifier(_tmp_4);
            final List<ProgramItems> _tmpPrograms;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPrograms)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPrograms);
            }
            _tmpPrograms = _tmp_5 == null ? null : _converter.toProgramItems(_tmp_5);
            final List _tmpFlaggingState;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFlaggingState)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfFlaggingState);
            }
            _tmpFlaggingState = _tmp_6 == null ? null : _converter.toElectrodeItems(_tmp_6);
            final Instant _tmpLastSync;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLastSync)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastSync);
            }
            _tmpLastSync = _tmp_7 == null ? null : _converter.toInstant(_tmp_7);
            final int _tmpFailedAttempts;
            _tmpFailedAttempts = _cursor.getInt(_cursorIndexOfFailedAttempts);
            // Each row is mapped the same way as in get, including the NULL checks and the strict
            // Locus parsing.
            _item = new DeviceConfigurationData(_tmpHashedRecipientId, _tmpDeviceConfigurationId, _tmpLocus, _tmpImplantId, _tmpRefImplant, _tmpPrograms, _tmpFlaggingState, _tmpLastSync, _tmpFailedAttempts);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentrySpan != null) {
            _sentrySpan.finish();
          }
        }
      }
    });
  }

  // Adds one to failedAttempts for one record in its own transaction. If no row matches, nothing
  // changes and no error is raised.
  @Override
  public Object markFailedDeviceConfiguration(final HashedIdentifier<CDMPerson> hashedRecipientId,
      final UUID deviceConfigurationId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.cds.deviceconfiguration.RoomLocalDeviceConfigurationDataSource");
        }
        // The statement is bound before the transaction starts: the hashed id goes at index 1 and
        // the UUID blob at index 2, matching the WHERE clause.
        final SupportSQLiteStatement _stmt = markFailedStatement.acquire();
        int _argIndex = 1;
        final DeviceConfigTypesConverter _converter = DeviceConfigTypesConverter.INSTANCE;
        _stmt.bindString(_argIndex, _converter.fromHashedIdentifier(hashedRecipientId));
        _argIndex = 2;
        _stmt.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(deviceConfigurationId));
        try {
          db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            if (_sentrySpan != null) {
              _sentrySpan.setStatus(SpanStatus.OK);
            }
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
            if (_sentrySpan != null) {
              _sentrySpan.finish();
            }
          }
        } finally {
          // The statement is released even if the update or the transaction fails, so the shared
          // statement is never left held.
          markFailedStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets lastSync to timestamp and completes with the number of rows updated. The count is 0 when
  // no row matches the pair, which lets a caller detect a record that was removed, for example by
  // clear.
  @Override
  public Object markSynchronised(final HashedIdentifier<CDMPerson> hashedRecipientId,
      final UUID deviceConfigurationId, final Instant timestamp,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.cds.deviceconfiguration.RoomLocalDeviceConfigurationDataSource");
        }
        final SupportSQLiteStatement _stmt = markSynchronisedStatement.acquire();
        int _argIndex = 1;
        final DeviceConfigTypesConverter _converter = DeviceConfigTypesConverter.INSTANCE;
        // The timestamp is converted to a long with the same converter the insert uses for
        // lastSync, so both paths store it the same way.
        _stmt.bindLong(_argIndex, _converter.fromInstant(timestamp));
        _argIndex = 2;
        _stmt.bindString(_argIndex, _converter.fromHashedIdentifier(hashedRecipientId));
        _argIndex = 3;
        _stmt.bindBlob(_argIndex, UUIDUtil.convertUUIDToByte(deviceConfigurationId));
        try {
          db.beginTransaction();
          try {
            // executeUpdateDelete returns the count of changed rows, which is boxed into the
            // Integer result.
            final Integer _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            if (_sentrySpan != null) {
              _sentrySpan.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            db.endTransaction();
            if (_sentrySpan != null) {
              _sentrySpan.finish();
            }
          }
        } finally {
          markSynchronisedStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Inserts or replaces one record in a transaction. A replaced row takes every value from config,
  // including lastSync and failedAttempts.
  @Override
  public Object save(final DeviceConfigurationData config, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.cds.deviceconfiguration.RoomLocalDeviceConfigurationDataSource");
        }
        // No statement is acquired here. The insertion adapter acquires and releases its own
        // statement inside insert().
        db.beginTransaction();
        try {
          // Binds all nine columns through bind() above. A Locus value the helper does not map
          // throws here and rolls back the transaction.
          insertionAdapterOfDeviceConfigurationData.insert(config);
          db.setTransactionSuccessful();
          if (_sentrySpan != null) {
            _sentrySpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          if (_sentrySpan != null) {
            _sentrySpan.finish();
          }
        }
      }
    }, $completion);
  }
}
