/*
 * Stores, clears and looks up backup records in a Room database, handing each operation back as an
 * RxJava type whose work runs only when subscribed. Each run opens a Sentry child span when a
 * parent span is active and finishes it in a finally block. Writes run inside a database
 * transaction. The read maps the first cursor row to a CdsBackupRecord, and the timestamp goes
 * through DateTypeConverter in both directions.
 */
package com.privario.cds.backup;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomCdsBackupRecordDao_Impl implements RoomCdsBackupRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CdsBackupRecord> __insertionAdapterOfCdsBackupRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBackupRecords;

  public RoomCdsBackupRecordDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCdsBackupRecord = new EntityInsertionAdapter<CdsBackupRecord>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that collides with a unique constraint replaces the existing row instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `CdsBackupRecord` (`cdsOwner`,`sequence`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement,
          @NonNull CdsBackupRecord value) {
        // The bind indexes follow the placeholder order in createQuery: 1 owner, 2 sequence, 3
        // timestamp.
        statement.bindString(1, value.getCdsOwner());
        statement.bindLong(2, value.getSequenceNumber());
        // The Date is stored as a long, and mostRecentBackup reads it back with fromTime, so the
        // two conversions must stay inverse.
        statement.bindLong(3, DateTypeConverter.INSTANCE.toTime(value.getTimestamp()));
      }
    };
    // One compiled statement is shared across calls, so each acquire in deleteBackupRecords is
    // paired with a release.
    this.__preparedStmtOfDeleteBackupRecords = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CdsBackupRecord";
        return _query;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns no converter classes; DateTypeConverter is reached through its INSTANCE field.
    return Collections.emptyList();
  }

  @Override
  public Completable backupScheduled(final CdsBackupRecord backup) {
    // Nothing is inserted until subscription, and every subscription inserts again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        // With no active parent span, _span stays null and every span call below is skipped.
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
            ? _parentSpan.startChild("db.sql.room", "com.privario.cds.backup.RoomCdsBackupRecordDao")
            : null;
        __db.beginTransaction();
        try {
          __insertionAdapterOfCdsBackupRecord.insert(backup);
          // If insert throws, this line is never reached, so endTransaction rolls back and the
          // span finishes without an OK status.
          __db.setTransactionSuccessful();
          if (_span != null) {
            _span.setStatus(SpanStatus.OK);
          }
          return null;
        } finally {
          __db.endTransaction();
          if (_span != null) {
            _span.finish();
          }
        }
      }
    });
  }

  @Override
  public Completable deleteBackupRecords() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
            ? _parentSpan.startChild("db.sql.room", "com.privario.cds.backup.RoomCdsBackupRecordDao")
            : null;
        // The statement is acquired before the transaction starts, and the outer finally returns
        // it even when the delete or the transaction fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBackupRecords.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_span != null) {
              _span.setStatus(SpanStatus.OK);
            }
            return null;
          } finally {
            __db.endTransaction();
            if (_span != null) {
              _span.finish();
            }
          }
        } finally {
          __preparedStmtOfDeleteBackupRecords.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<CdsBackupRecord> mostRecentBackup(final String cdsOwner) {
    final String _sql = "SELECT * FROM CdsBackupRecord WHERE cdsOwner = ? ORDER BY timestamp DESC LIMIT 1";
    // The query is bound here, at call time, so every subscription to the returned Maybe reads the
    // same owner.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, cdsOwner);
    return Maybe.fromCallable(new Callable<CdsBackupRecord>() {
      @Override
      @Nullable
      public CdsBackupRecord call() throws Exception {
        final ISpan _parentSpan = Sentry.getSpan();
        final ISpan _span = _parentSpan != null
            ? _parentSpan.startChild("db.sql.room", "com.privario.cds.backup.RoomCdsBackupRecordDao")
            : null;
        // The query runs without a transaction and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A missing column throws here, before moveToFirst, so a schema mismatch fails even when
          // no row matches.
          final int _cursorIndexOfCdsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "cdsOwner");
          // The property sequenceNumber is read from the column named "sequence".
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final CdsBackupRecord _result;
          // LIMIT 1 leaves at most one row. When several rows share the newest timestamp, the SQL
          // does not fix which one is returned.
          if (_cursor.moveToFirst()) {
            final String _tmpCdsOwner;
            _tmpCdsOwner = _cursor.getString(_cursorIndexOfCdsOwner);
            final long _tmpSequenceNumber;
            _tmpSequenceNumber = _cursor.getLong(_cursorIndexOfSequenceNumber);
            final Date _tmpTimestamp;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfTimestamp);
            _tmpTimestamp = DateTypeConverter.INSTANCE.fromTime(_tmp);
            _result = new CdsBackupRecord(_tmpCdsOwner,_tmpSequenceNumber,_tmpTimestamp);
          } else {
            // A null result makes the Maybe complete empty rather than emit a value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_span != null) {
            _span.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        // The bound query goes back to the pool only when this callable is garbage-collected. That
        // is why one Maybe can be subscribed more than once.
        _statement.release();
      }
    });
  }
}
