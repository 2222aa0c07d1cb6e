/*
 * Room data access for feature flags stored in the Features table as a name with two integer flags
 * that are 0 or 1. Writes go through a shared insertion adapter or one of two reusable DELETE
 * statements, and each is run by CoroutinesRoom.execute as a suspend call. Reads come in two
 * kinds. getFeatureFlags and getFeatureFlag return Flows that Room re-queries when the table
 * changes, and they keep their query statement for the Flow's lifetime. hasFeatureFlags runs once
 * and releases its statement at the end. Transactions, cursors and Sentry spans are closed in
 * finally blocks, so a failing statement still leaves them closed.
 */
package com.privario.nucleussmart.shared.services.featureavailability;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomFeatureAvailabilityDao_Impl implements RoomFeatureAvailabilityDao {
  private final RoomDatabase db;

  // INSERT OR REPLACE: a row that clashes with an existing key is replaced rather than making the
  // insert fail, so saving a flag again overwrites it.
  private final EntityInsertionAdapter<FeatureFlagEntity> insertionAdapterOfFeatureFlagEntity;

  // Compiled once and reused; each use pairs acquire with release.
  private final SharedSQLiteStatement clearAllStatement;

  private final SharedSQLiteStatement clearStatement;

  // Data access for the Features table. Every write runs inside a transaction, and every call
  // opens a Sentry child span only when a span is already active on the current thread.
  public RoomFeatureAvailabilityDao_Impl(@NonNull final RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfFeatureFlagEntity = new EntityInsertionAdapter<FeatureFlagEntity>(db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `Features` (`name`,`enabled`,`clearOnLogout`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FeatureFlagEntity entity) {
        // Indices 1 to 3 follow the column list above. Booleans go in as integers: an entity that
        // is enabled and not removed at logout binds (name, 1, 0).
        statement.bindString(1, entity.getFeatureName());
        final int _tmp = entity.isEnabled() ? 1 : 0;
        statement.bindLong(2, _tmp);
        // isRemovedAtLogout fills the clearOnLogout column, which clear filters on.
        final int _tmp_1 = entity.isRemovedAtLogout() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
      }
    };
    this.clearAllStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Features";
        return _query;
      }
    };
    this.clearStatement = new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM Features WHERE clearOnLogout = 1";
        return _query;
      }
    };
  }

  // Empty: the entity's fields map to text and integer columns, so no type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object save(final FeatureFlagEntity featureFlagEntity, final Continuation<? super Unit> $completion) {
    // The true flag routes the callable to Room's transaction executor; the caller suspends until
    // it returns.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // With no active span, _sentrySpan stays null and every span call below is skipped. The
        // child is tagged with op db.sql.room and this DAO's name.
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao");
        }
        db.beginTransaction();
        try {
          insertionAdapterOfFeatureFlagEntity.insert(featureFlagEntity);
          // Marks the transaction to commit at endTransaction. If insert throws, this is skipped,
          // so endTransaction rolls the write back and the span finishes without an OK status.
          db.setTransactionSuccessful();
          if (_sentrySpan != null) {
            _sentrySpan.setStatus(SpanStatus.OK);
          }
          return Unit.INSTANCE;
        } finally {
          // In finally, so the transaction is closed and the span finished on both success and
          // failure.
          db.endTransaction();
          if (_sentrySpan != null) {
            _sentrySpan.finish();
          }
        }
      }
    }, $completion);
  }

  @Override
  public Object saveAll(final List<FeatureFlagEntity> featureFlags, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao");
        }
        db.beginTransaction();
        try {
          // The whole list goes in under one transaction: either every flag is written or, if one
          // insert fails, none is. An empty list commits nothing.
          insertionAdapterOfFeatureFlagEntity.insert(featureFlags);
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

  // Re-runs and emits again after any write to the Features table.
  @Override
  public Flow<List<FeatureFlagEntity>> getFeatureFlags() {
    final String _sql = "SELECT * FROM Features";
    // acquire takes a statement from Room's pool, sized for zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs the query outside a transaction; the table array names what Room watches before
    // re-running the callable.
    return CoroutinesRoom.createFlow(db, false, new String[] {"Features"}, new Callable<List<FeatureFlagEntity>>() {
      @Override
      protected void finalize() {
        // The statement is reused on every re-run of the Flow, so it goes back to the pool only
        // when the callable itself is garbage-collected.
        _statement.release();
      }

      @Override
      @NonNull
      public List<FeatureFlagEntity> call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao");
        }
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so a missing column throws instead of reading the wrong
          // index.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfClearOnLogout = CursorUtil.getColumnIndexOrThrow(_cursor, "clearOnLogout");
          // Sized to the row count up front; an empty table yields an empty list, not null.
          final List<FeatureFlagEntity> _result = new ArrayList<FeatureFlagEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FeatureFlagEntity _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpEnabled;
            // Any non-zero integer reads as true: 1 gives true, 0 gives false.
            _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            final boolean _tmpClearOnLogout;
            _tmpClearOnLogout = _cursor.getInt(_cursorIndexOfClearOnLogout) != 0;
            _item = new FeatureFlagEntity(_tmpName, _tmpEnabled, _tmpClearOnLogout);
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

  // Emits null while no row has the given name.
  @Override
  public Flow<FeatureFlagEntity> getFeatureFlag(final String featureKey) {
    final String _sql = "SELECT * FROM Features WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here, before the Flow starts; every re-run queries the same name.
    _statement.bindString(_argIndex, featureKey);
    return CoroutinesRoom.createFlow(db, false, new String[] {"Features"}, new Callable<FeatureFlagEntity>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      @Nullable
      public FeatureFlagEntity call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao");
        }
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfClearOnLogout = CursorUtil.getColumnIndexOrThrow(_cursor, "clearOnLogout");
          final FeatureFlagEntity _item;
          // Only the first matching row is turned into an entity; any further rows are ignored.
          if (_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final boolean _tmpEnabled;
            _tmpEnabled = _cursor.getInt(_cursorIndexOfEnabled) != 0;
            final boolean _tmpClearOnLogout;
            _tmpClearOnLogout = _cursor.getInt(_cursorIndexOfClearOnLogout) != 0;
            _item = new FeatureFlagEntity(_tmpName, _tmpEnabled, _tmpClearOnLogout);
          } else {
            _item = null;
          }
          return _item;
        } finally {
          _cursor.close();
          if (_sentrySpan != null) {
            _sentrySpan.finish();
          }
        }
      }
    });
  }

  // False when the table is empty.
  @Override
  public Object hasFeatureFlags(final Continuation<? super Boolean> $completion) {
    // EXISTS yields one row holding 1 or 0, so the query stops at the first row it finds rather
    // than counting them all.
    final String _sql = "SELECT EXISTS(SELECT * FROM Features)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room abort the query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @NonNull
      public Boolean call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao");
        }
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final int _tmp;
            // Column 0 is the single EXISTS result: one stored flag gives 1, and so true.
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            // Taken only if the cursor has no row at all.
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          if (_sentrySpan != null) {
            _sentrySpan.finish();
          }
          // Released here because this statement serves a single run, unlike the Flow queries,
          // which keep theirs until finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes every row.
  @Override
  public Object clearAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao");
        }
        // acquire hands out the shared compiled statement; the outer finally returns it even if
        // beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = clearAllStatement.acquire();
        try {
          db.beginTransaction();
          try {
            // The deleted-row count it returns is not used, so deleting from an empty table also
            // completes with Unit.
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
          clearAllStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes only the rows to be cleared on logout.
  @Override
  public Object clear(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        ISpan _sentryTracer = Sentry.getSpan();
        ISpan _sentrySpan = null;
        if (_sentryTracer != null) {
          _sentrySpan = _sentryTracer.startChild("db.sql.room", "com.privario.nucleussmart.shared.services.featureavailability.RoomFeatureAvailabilityDao");
        }
        // Same shape as clearAll. Only rows saved with isRemovedAtLogout true, stored as 1, match
        // and are removed.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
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
          // Returned after the transaction is closed, on success or failure.
          clearStatement.release(_stmt);
        }
      }
    }, $completion);
  }
}
