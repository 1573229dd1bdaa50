/*
 * Stores and reads gift order rows through Room, and each DAO method takes a Continuation. Each
 * one wraps its work in a Callable and hands it, with that Continuation, to
 * CoroutinesRoom.execute, so the caller suspends while the database work runs elsewhere. The
 * insert, the status update and the delete-all each run inside a transaction. The update and the
 * delete reuse SharedSQLiteStatement objects built in the constructor, acquiring them per call and
 * releasing them in finally. The reads bind the order id into a pooled RoomSQLiteQuery, run it
 * with a cancellation signal, turn rows into entities through readUserGift, and close the cursor
 * and release the query in finally.
 */
package com.fenletec.bridge.models.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenletec.bridge.models.entities.UserGiftsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the table `user_gifts` (created by MIGRATION_4_5 or on a fresh file): gift
 * orders and their delivery status, looked up by order id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserGiftsDao_Impl implements UserGiftsDao {
  // The database that every statement and query here runs against; the insertion adapter and both
  // shared statements are bound to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserGiftsEntity> __insertionAdapterOfUserGiftsEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatusOfGiftOrder;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserGiftsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE means a row that breaks a constraint of the table, such as an id already taken, is
    // dropped silently, and insertUserGift still completes normally.
    this.__insertionAdapterOfUserGiftsEntity = new EntityInsertionAdapter<UserGiftsEntity>(__db) {
      @Override
      public String createQuery() {
        // id is generated: nullif turns the default 0 into NULL, so SQLite picks the next id.
        return "INSERT OR IGNORE INTO `user_gifts` (`id`,`created`,`order_id`,`to_client_id`,`gift_id`,`gift_price`,`delivery_status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserGiftsEntity value) {
        // A non-zero id is stored as given, so inserting the same non-zero id twice keeps the
        // first row and ignores the second.
        stmt.bindLong(1, value.getId());
        // A nullable string is bound as SQL NULL explicitly rather than passing null to
        // bindString.
        if (value.getCreated() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCreated());
        }
        if (value.getOrderId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderId());
        }
        // toClientId is a plain int, so it is bound with no null check.
        stmt.bindLong(4, value.getToClientId());
        if (value.getGiftId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGiftId());
        }
        if (value.getGiftPrice() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getGiftPrice());
        }
        if (value.getDeliveryStatus() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeliveryStatus());
        }
      }
    };
    // Compiled once and handed out by acquire; while one call holds it, a concurrent call is given
    // a separate statement.
    this.__preparedStmtOfUpdateStatusOfGiftOrder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE rather than =, so % and _ in the order id act as wildcards and ASCII letters match
        // regardless of case; every matching row gets the new status.
        final String _query = "update user_gifts set delivery_status = ? where order_id like ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no where clause, every row is removed.
        final String _query = "delete from user_gifts";
        return _query;
      }
    };
  }

  @Override
  public Object insertUserGift(final UserGiftsEntity userGiftsEntity,
      final Continuation<? super Unit> continuation) {
    // true runs the Callable on Room's transaction executor; the caller resumes when call returns.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Without setTransactionSuccessful, which is reached only when insert does not throw,
        // endTransaction in finally rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserGiftsEntity.insert(userGiftsEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The bind order follows the SQL: the new status first, then the order id.
  @Override
  public Object updateStatusOfGiftOrder(final String orderId, final String value,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatusOfGiftOrder.acquire();
        int _argIndex = 1;
        if (value == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, value);
        }
        _argIndex = 2;
        // A null orderId is bound as NULL; LIKE NULL matches no row, so nothing is updated.
        if (orderId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, orderId);
        }
        __db.beginTransaction();
        try {
          // The count of changed rows is dropped, so the caller cannot tell whether any order
          // matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, even when the update throws, so the shared statement
          // can be acquired again.
          __preparedStmtOfUpdateStatusOfGiftOrder.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed: 3 when the table held three
          // gifts, 0 when it was empty.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object isUserGiftExists(final String orderId,
      final Continuation<? super Boolean> continuation) {
    // EXISTS yields a single row holding 1 or 0 and stops at the first match; it uses the same
    // LIKE matching as the update.
    final String _sql = "select exists (select * from user_gifts where order_id like ?)";
    // A pooled query with one argument; the finally below releases it once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    // Lets cancelling the coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means this read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          // An EXISTS select always yields one row; the else branch only covers an empty cursor.
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp != 0;
          } else {
            _result = false;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Completes with the first matching gift, or null when none matches.
  @Override
  public Object getUserGift(final String orderId,
      final Continuation<? super UserGiftsEntity> continuation) {
    final String _sql = "select * from user_gifts where order_id like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserGiftsEntity>() {
      @Override
      public UserGiftsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserGiftsEntity _result;
          // With several LIKE matches, the row the cursor gives first is taken, since the query
          // sets no order.
          if(_cursor.moveToFirst()) {
            _result = readUserGift(_cursor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Completes with every stored gift, an empty list when there is none.
  @Override
  public Object getUserGifts(final Continuation<? super List<UserGiftsEntity>> continuation) {
    final String _sql = "select * from user_gifts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserGiftsEntity>>() {
      @Override
      public List<UserGiftsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is sized from the row count, so it does not grow while it is filled.
          final List<UserGiftsEntity> _result = new ArrayList<UserGiftsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(readUserGift(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Builds one entity from the cursor's current row; columns are looked up by name.
  private static UserGiftsEntity readUserGift(Cursor _cursor) {
    // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so a
    // renamed column fails here instead of filling the wrong field.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
    final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
    final int _cursorIndexOfToClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_client_id");
    final int _cursorIndexOfGiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "gift_id");
    final int _cursorIndexOfGiftPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "gift_price");
    final int _cursorIndexOfDeliveryStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "delivery_status");
    final long _tmpId;
    // id and toClientId are read with no null check, unlike the string columns.
    _tmpId = _cursor.getLong(_cursorIndexOfId);
    final String _tmpCreated;
    if (_cursor.isNull(_cursorIndexOfCreated)) {
      _tmpCreated = null;
    } else {
      _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
    }
    final String _tmpOrderId;
    if (_cursor.isNull(_cursorIndexOfOrderId)) {
      _tmpOrderId = null;
    } else {
      _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
    }
    final int _tmpToClientId;
    _tmpToClientId = _cursor.getInt(_cursorIndexOfToClientId);
    final String _tmpGiftId;
    if (_cursor.isNull(_cursorIndexOfGiftId)) {
      _tmpGiftId = null;
    } else {
      _tmpGiftId = _cursor.getString(_cursorIndexOfGiftId);
    }
    final String _tmpGiftPrice;
    if (_cursor.isNull(_cursorIndexOfGiftPrice)) {
      _tmpGiftPrice = null;
    } else {
      _tmpGiftPrice = _cursor.getString(_cursorIndexOfGiftPrice);
    }
    final String _tmpDeliveryStatus;
    if (_cursor.isNull(_cursorIndexOfDeliveryStatus)) {
      _tmpDeliveryStatus = null;
    } else {
      _tmpDeliveryStatus = _cursor.getString(_cursorIndexOfDeliveryStatus);
    }
    // The arguments follow the constructor's order: id, created, order id, recipient, gift id,
    // price and status.
    return new UserGiftsEntity(_tmpId,_tmpCreated,_tmpOrderId,_tmpToClientId,_tmpGiftId,_tmpGiftPrice,_tmpDeliveryStatus);
  }

  // No type converters are needed, since each column maps to a String, a long or an int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
