/*
 * Room DAO implementation that stores push tokens in the `token` table and received notifications
 * in the `notification` table. Each write is wrapped in an RxJava Completable or Single, so
 * nothing touches the database until subscription. Each write then runs one adapter or shared
 * statement inside a transaction on the shared database. Both reads are RxRoom observables that
 * re-run their query and emit a fresh list whenever their table changes. Every database callable
 * opens a Sentry child span only when a span is active, marks it OK only after success, and
 * finishes it in a finally block.
 */
package com.privario.sabretooth.data.disk;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.privario.sabretooth.data.Message;
import com.privario.sabretooth.data.Notification;
import com.privario.sabretooth.data.StringListConvertor;
import com.privario.sabretooth.data.TokenInformation;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomPushNotificationDao_Impl implements RoomPushNotificationDao {
  // Every callable begins and ends its transactions on this one database, and every adapter and
  // shared statement is bound to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TokenInformation> __insertionAdapterOfTokenInformation;

  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final EntityDeletionOrUpdateAdapter<TokenInformation> __deletionAdapterOfTokenInformation;

  private final EntityDeletionOrUpdateAdapter<Notification> __deletionAdapterOfNotification;

  // A SharedSQLiteStatement hands out one compiled statement while it is free, so each acquire()
  // in a call must be paired with a release() once that call is done.
  private final SharedSQLiteStatement __preparedStmtOfObsoleteToken;

  private final SharedSQLiteStatement __preparedStmtOfRegisterToken;

  public RoomPushNotificationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes any constraint conflict, such as a duplicate key, fail the statement
    // and throw, so insertToken errors instead of overwriting an existing row.
    this.__insertionAdapterOfTokenInformation = new EntityInsertionAdapter<TokenInformation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `token` (`token`,`deregistrationToken`,`isObsolete`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TokenInformation value) {
        // The token is bound with no null check, unlike deregistrationToken below, so the code
        // treats it as required on every row.
        stmt.bindString(1, value.getToken());
        if (value.getDeregistrationToken() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDeregistrationToken());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; observeTokens turns any
        // nonzero value back into true.
        _tmp = value.isObsolete() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the table can assign the id itself; any
        // nonzero id, e.g. 42, is inserted exactly as given.
        return "INSERT OR ABORT INTO `notification` (`id`,`token`,`notificationId`,`messageCategory`,`messageTitleKey`,`messageBodyKey`,`messageTitle`,`messageBody`,`messageLocalisationArguments`,`messageUrl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final Notification value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getToken());
        if (value.getNotificationId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotificationId());
        }
        // The embedded Message is flattened into the seven message* columns; placeholders 4 to 10
        // must stay in the same order as the column list in the query above.
        final Message _tmpMessage = value.getMessage();
        if (_tmpMessage != null) {
          // Category is bound without a null check, so a present Message is expected to carry one.
          stmt.bindString(4, _tmpMessage.getCategory());
          if (_tmpMessage.getTitleKey() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpMessage.getTitleKey());
          }
          if (_tmpMessage.getBodyKey() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpMessage.getBodyKey());
          }
          if (_tmpMessage.getTitle() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpMessage.getTitle());
          }
          if (_tmpMessage.getBody() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpMessage.getBody());
          }
          // The list of localisation arguments is stored as a single string through
          // StringListConvertor; a null result is written as SQL NULL.
          final String _tmp = StringListConvertor.INSTANCE.toString(_tmpMessage.getLocalisationArguments());
          if (_tmp == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmp);
          }
          if (_tmpMessage.getUrl() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpMessage.getUrl());
          }
        } else {
          // With no Message, all seven message columns are written as NULL, which
          // observeNotifications reads back as a null Message.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    // Only the token column is bound, so a row is deleted whenever its token matches, whatever its
    // other fields hold.
    this.__deletionAdapterOfTokenInformation = new EntityDeletionOrUpdateAdapter<TokenInformation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `token` WHERE `token` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TokenInformation value) {
        stmt.bindString(1, value.getToken());
      }
    };
    // Deletion matches on id alone; a Notification whose id is 0 or was never stored removes
    // nothing.
    this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `notification` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final Notification value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Placeholder 1 is the new flag and placeholder 2 is the token that selects the row;
    // obsoleteToken binds them in that order.
    this.__preparedStmtOfObsoleteToken = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE token SET isObsolete = ? WHERE token = ?";
        return _query;
      }
    };
    // Placeholder 1 is the new deregistration token, which may be bound as NULL, and placeholder 2
    // is the token that selects the row.
    this.__preparedStmtOfRegisterToken = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE token SET deregistrationToken = ? WHERE token = ?";
        return _query;
      }
    };
  }

  // No converter instances have to be supplied, because StringListConvertor is reached directly
  // through its INSTANCE field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable deleteNotification(final Notification notification) {
    // The delete runs only on subscription; if no row has the notification's id, handle() affects
    // zero rows and the Completable still completes normally.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        ISpan _innerSpan = null;
        // Sentry.getSpan() returns the span active on the current scope or null, so the child span
        // is created only while a trace is running.
        ISpan _innerMainSpan = Sentry.getSpan();
        if (_innerMainSpan != null) {
          _innerSpan = _innerMainSpan.startChild("db.sql.room", "com.privario.sabretooth.data.disk.RoomPushNotificationDao");
        }
        // The transaction commits only if setTransactionSuccessful() is reached before
        // endTransaction(); if handle() throws, the finally block rolls back, the span is finished
        // without an OK status, and the error reaches the subscriber.
        __db.beginTransaction();
        try {
          __deletionAdapterOfNotification.handle(notification);
          __db.setTransactionSuccessful();
          if (_innerSpan != null) {
            _innerSpan.setStatus(SpanStatus.OK);
          }
          return null;
        } finally {
          __db.endTransaction();
          if (_innerSpan != null) {
            _innerSpan.finish();
          }
        }
      }
    });
  }

  @Override
  public Single<Integer> deleteToken(final TokenInformation token) {
    // The Single emits how many rows were removed, e.g. 1 when a row had that token and 0 when
    // none did.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        ISpan _innerSpan = null;
        ISpan _innerMainSpan = Sentry.getSpan();
        if (_innerMainSpan != null) {
          _innerSpan = _innerMainSpan.startChild("db.sql.room", "com.privario.sabretooth.data.disk.RoomPushNotificationDao");
        }
        __db.beginTransaction();
        try {
          int _total = 0;
          // handle() returns the affected row count for this one entity, and that count is added
          // to a total that starts at 0.
          _total += __deletionAdapterOfTokenInformation.handle(token);
          __db.setTransactionSuccessful();
          if (_innerSpan != null) {
            _innerSpan.setStatus(SpanStatus.OK);
          }
          return _total;
        } finally {
          __db.endTransaction();
          if (_innerSpan != null) {
            _innerSpan.finish();
          }
        }
      }
    });
  }

  @Override
  public Completable insertNotification(final Notification notification) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        ISpan _innerSpan = null;
        ISpan _innerMainSpan = Sentry.getSpan();
        if (_innerMainSpan != null) {
          _innerSpan = _innerMainSpan.startChild("db.sql.room", "com.privario.sabretooth.data.disk.RoomPushNotificationDao");
        }
        __db.beginTransaction();
        try {
          // A conflicting insert throws inside the transaction, so the finally block rolls back
          // and the Completable signals onError.
          __insertionAdapterOfNotification.insert(notification);
          __db.setTransactionSuccessful();
          if (_innerSpan != null) {
            _innerSpan.setStatus(SpanStatus.OK);
          }
          return null;
        } finally {
          __db.endTransaction();
          if (_innerSpan != null) {
            _innerSpan.finish();
          }
        }
      }
    });
  }

  @Override
  public Completable insertToken(final TokenInformation token) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      @Nullable
      public Void call() throws Exception {
        ISpan _innerSpan = null;
        ISpan _innerMainSpan = Sentry.getSpan();
        if (_innerMainSpan != null) {
          _innerSpan = _innerMainSpan.startChild("db.sql.room", "com.privario.sabretooth.data.disk.RoomPushNotificationDao");
        }
        __db.beginTransaction();
        try {
          // Same pattern as insertNotification: the row is committed only when insert() returns
          // without throwing.
          __insertionAdapterOfTokenInformation.insert(token);
          __db.setTransactionSuccessful();
          if (_innerSpan != null) {
            _innerSpan.setStatus(SpanStatus.OK);
          }
          return null;
        } finally {
          __db.endTransaction();
          if (_innerSpan != null) {
            _innerSpan.finish();
          }
        }
      }
    });
  }

  @Override
  public Observable<List<Notification>> observeNotifications(final String token) {
    // The query is acquired and bound once, when the observable is built, and the same bound
    // statement is reused for every re-query.
    final String _sql = "SELECT * FROM notification WHERE token == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, token);
    // RxRoom re-invokes the callable each time the `notification` table is invalidated, emitting
    // the complete matching list again rather than a change set.
    return RxRoom.createObservable(__db, false, new String[]{"notification"}, new Callable<List<Notification>>() {
      @Override
      @NonNull
      public List<Notification> call() throws Exception {
        ISpan _innerSpan = null;
        ISpan _innerMainSpan = Sentry.getSpan();
        if (_innerMainSpan != null) {
          _innerSpan = _innerMainSpan.startChild("db.sql.room", "com.privario.sabretooth.data.disk.RoomPushNotificationDao");
        }
        // The cursor is closed and the span finished in the finally block, even when a column
        // lookup throws because the schema does not match.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfMessageCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCategory");
          final int _cursorIndexOfMessageTitleKey = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTitleKey");
          final int _cursorIndexOfMessageBodyKey = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBodyKey");
          final int _cursorIndexOfMessageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "messageTitle");
          final int _cursorIndexOfMessageBody = CursorUtil.getColumnIndexOrThrow(_cursor, "messageBody");
          final int _cursorIndexOfMessageLocalisationArguments = CursorUtil.getColumnIndexOrThrow(_cursor, "messageLocalisationArguments");
          final int _cursorIndexOfMessageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "messageUrl");
          // The list is sized from the cursor's row count, and an empty result yields an empty
          // list, not null.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            final String _tmpNotificationId;
            if (_cursor.isNull(_cursorIndexOfNotificationId)) {
              _tmpNotificationId = null;
            } else {
              _tmpNotificationId = _cursor.getString(_cursorIndexOfNotificationId);
            }
            final Message _tmpMessage;
            // A Message is rebuilt unless all seven message columns are NULL; if even one is set,
            // e.g. only messageUrl, a Message is created with the other fields null.
            if (((_cursor.isNull(_cursorIndexOfMessageCategory)) && (_cursor.isNull(_cursorIndexOfMessageTitleKey)) && (_cursor.isNull(_cursorIndexOfMessageBodyKey)) && (_cursor.isNull(_cursorIndexOfMessageTitle)) && (_cursor.isNull(_cursorIndexOfMessageBody)) && (_cursor.isNull(_cursorIndexOfMessageLocalisationArguments)) && (_cursor.isNull(_cursorIndexOfMessageUrl)))) {
              _tmpMessage = null;
            } else {
              final String _tmpCategory;
              // Category is read with getString() and no null check, so a NULL category beside
              // other non-null message columns comes back as null.
              _tmpCategory = _cursor.getString(_cursorIndexOfMessageCategory);
              final String _tmpTitleKey;
              if (_cursor.isNull(_cursorIndexOfMessageTitleKey)) {
                _tmpTitleKey = null;
              } else {
                _tmpTitleKey = _cursor.getString(_cursorIndexOfMessageTitleKey);
              }
              final String _tmpBodyKey;
              if (_cursor.isNull(_cursorIndexOfMessageBodyKey)) {
                _tmpBodyKey = null;
              } else {
                _tmpBodyKey = _cursor.getString(_cursorIndexOfMessageBodyKey);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfMessageTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfMessageTitle);
              }
              final String _tmpBody;
              if (_cursor.isNull(_cursorIndexOfMessageBody)) {
                _tmpBody = null;
              } else {
                _tmpBody = _cursor.getString(_cursorIndexOfMessageBody);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfMessageLocalisationArguments)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfMessageLocalisationArguments);
              }
              // fromString() is handed null when the column is NULL, so how it handles null
              // decides the Message's argument list.
              final List<String> _tmpLocalisationArguments = StringListConvertor.INSTANCE.fromString(_tmp);
              final String _tmpUrl;
              if (_cursor.isNull(_cursorIndexOfMessageUrl)) {
                _tmpUrl = null;
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfMessageUrl);
              }
              _tmpMessage = new Message(_tmpCategory,_tmpTitleKey,_tmpBodyKey,_tmpTitle,_tmpBody,_tmpLocalisationArguments,_tmpUrl);
            }
            _item = new Notification(_tmpId,_tmpToken,_tmpNotificationId,_tmpMessage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_innerSpan != null) {
            _innerSpan.finish();
          }
        }
      }

      // The pooled query is returned to the pool only when this callable is finalized by the
      // garbage collector, not when a subscriber disposes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<TokenInformation>> observeTokens() {
    final String _sql = "SELECT * FROM token";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query has no arguments and is re-run whenever the `token` table is invalidated, emitting
    // every stored token each time.
    return RxRoom.createObservable(__db, false, new String[]{"token"}, new Callable<List<TokenInformation>>() {
      @Override
      @NonNull
      public List<TokenInformation> call() throws Exception {
        ISpan _innerSpan = null;
        ISpan _innerMainSpan = Sentry.getSpan();
        if (_innerMainSpan != null) {
          _innerSpan = _innerMainSpan.startChild("db.sql.room", "com.privario.sabretooth.data.disk.RoomPushNotificationDao");
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfDeregistrationToken = CursorUtil.getColumnIndexOrThrow(_cursor, "deregistrationToken");
          final int _cursorIndexOfIsObsolete = CursorUtil.getColumnIndexOrThrow(_cursor, "isObsolete");
          final List<TokenInformation> _result = new ArrayList<TokenInformation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TokenInformation _item;
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            final String _tmpDeregistrationToken;
            if (_cursor.isNull(_cursorIndexOfDeregistrationToken)) {
              _tmpDeregistrationToken = null;
            } else {
              _tmpDeregistrationToken = _cursor.getString(_cursorIndexOfDeregistrationToken);
            }
            final boolean _tmpIsObsolete;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsObsolete);
            // Any nonzero stored value counts as obsolete, matching the 1 or 0 written by the
            // insertion adapter and obsoleteToken.
            _tmpIsObsolete = _tmp != 0;
            _item = new TokenInformation(_tmpToken,_tmpDeregistrationToken,_tmpIsObsolete);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          if (_innerSpan != null) {
            _innerSpan.finish();
          }
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The Single emits how many rows were updated; a token that is not stored yields 0, and no row
  // is inserted.
  @Override
  public Single<Integer> obsoleteToken(final String token, final boolean obsolete) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        ISpan _innerSpan = null;
        ISpan _innerMainSpan = Sentry.getSpan();
        if (_innerMainSpan != null) {
          _innerSpan = _innerMainSpan.startChild("db.sql.room", "com.privario.sabretooth.data.disk.RoomPushNotificationDao");
        }
        // Arguments are bound before the transaction starts; the outer finally hands the statement
        // back only after the inner finally has ended the transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfObsoleteToken.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = obsolete ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindString(_argIndex, token);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete() returns the number of rows changed, and that count is
            // committed and emitted as the result.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_innerSpan != null) {
              _innerSpan.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_innerSpan != null) {
              _innerSpan.finish();
            }
          }
        } finally {
          __preparedStmtOfObsoleteToken.release(_stmt);
        }
      }
    });
  }

  // Sets the deregistration token on the row whose token matches, and emits the count of rows
  // updated; 0 means no such token is stored.
  @Override
  public Single<Integer> registerToken(final String token, final String deregistrationToken) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        ISpan _innerSpan = null;
        ISpan _innerMainSpan = Sentry.getSpan();
        if (_innerMainSpan != null) {
          _innerSpan = _innerMainSpan.startChild("db.sql.room", "com.privario.sabretooth.data.disk.RoomPushNotificationDao");
        }
        final SupportSQLiteStatement _stmt = __preparedStmtOfRegisterToken.acquire();
        int _argIndex = 1;
        // A null deregistrationToken is bound as SQL NULL, which clears any value already stored
        // for that token.
        if (deregistrationToken == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deregistrationToken);
        }
        _argIndex = 2;
        _stmt.bindString(_argIndex, token);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            if (_innerSpan != null) {
              _innerSpan.setStatus(SpanStatus.OK);
            }
            return _result;
          } finally {
            __db.endTransaction();
            if (_innerSpan != null) {
              _innerSpan.finish();
            }
          }
        } finally {
          // The statement is released in the outer finally so the next registerToken call can
          // acquire it, whether the update succeeded or threw.
          __preparedStmtOfRegisterToken.release(_stmt);
        }
      }
    });
  }
}
