/*
 * Stores and reads the user's balance through Room. The constructor prepares an insertion adapter,
 * an update adapter and a shared delete statement on the same RoomDatabase. Each public method
 * either runs one of them inside a transaction or reads through a cursor it closes.
 * insertUserBalance, delete and getUserBalance are suspending calls dispatched through
 * CoroutinesRoom, while update blocks the calling thread. Entities map to the columns mId,
 * mBalance and mCountPurchase, and getUserBalance rebuilds one entity from the first row returned.
 */
package com.fenletec.bridge.models.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenletec.bridge.models.entities.UserBalanceEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the table `user_balance`, which keeps the last known credit balance. Every
 * entity is written with mId 0 unless assigned, so the table holds one row that each insert
 * replaces.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserBalanceDao_Impl implements UserBalanceDao {
  private final RoomDatabase __db;

  // Holds the INSERT text and how one entity is bound to its three placeholders; insertUserBalance
  // runs it.
  private final EntityInsertionAdapter<UserBalanceEntity> __insertionAdapterOfUserBalanceEntity;

  private final EntityDeletionOrUpdateAdapter<UserBalanceEntity> __updateAdapterOfUserBalanceEntity;

  // One shared statement for the unconditional delete; each acquire in delete is paired with a
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UserBalanceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserBalanceEntity = new EntityInsertionAdapter<UserBalanceEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as in UserDetailsDao_Impl: a new balance with the same mId replaces the old
        // row, so `select ... limit 1` always reads the latest balance.
        return "INSERT OR REPLACE INTO `user_balance` (`mId`,`mBalance`,`mCountPurchase`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserBalanceEntity value) {
        // Placeholders are 1-based and follow the INSERT's column order: mId, mBalance,
        // mCountPurchase.
        stmt.bindLong(1, value.getMId());
        if (value.getMBalance() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMBalance());
        }
        stmt.bindLong(3, value.getMCountPurchase());
      }
    };
    this.__updateAdapterOfUserBalanceEntity = new EntityDeletionOrUpdateAdapter<UserBalanceEntity>(__db) {
      @Override
      public String createQuery() {
        // Matched by mId, so an entity whose mId has no row changes nothing and raises no error. A
        // constraint conflict aborts the statement, and the error reaches update's caller.
        return "UPDATE OR ABORT `user_balance` SET `mId` = ?,`mBalance` = ?,`mCountPurchase` = ? WHERE `mId` = ?";
      }

      // Positions 1 to 3 repeat the insert bindings; position 4 is the WHERE key.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserBalanceEntity value) {
        stmt.bindLong(1, value.getMId());
        if (value.getMBalance() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMBalance());
        }
        stmt.bindLong(3, value.getMCountPurchase());
        stmt.bindLong(4, value.getMId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row of user_balance is removed.
        final String _query = "delete from user_balance";
        return _query;
      }
    };
  }

  @Override
  public Object insertUserBalance(final UserBalanceEntity userBalance,
      final Continuation<? super Unit> continuation) {
    // true marks a write transaction, so Room runs the callable on its transaction dispatcher
    // unless the coroutine is already inside a Room transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the write back, leaving the table as it was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserBalanceEntity.insert(userBalance);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking update matched by mId; throws if called inside a suspending transaction.
  @Override
  public void update(final UserBalanceEntity userBalance) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity and returns the count of changed rows, which
      // update discards.
      __updateAdapterOfUserBalanceEntity.handle(userBalance);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired before the transaction and released in finally after it ends, so the statement
        // goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
          // The number of rows removed, 0 on an empty table.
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

  // Completes with null when the table is empty.
  @Override
  public Object getUserBalance(final Continuation<? super UserBalanceEntity> continuation) {
    // limit 1 with no ORDER BY: if several rows existed, the query does not define which one comes
    // back.
    final String _sql = "select * from user_balance limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets a cancelled coroutine interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a plain read, run outside a transaction on Room's query dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserBalanceEntity>() {
      @Override
      public UserBalanceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are found by name, so the order of columns from select * does not matter; a
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfMId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
          final int _cursorIndexOfMBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "mBalance");
          final int _cursorIndexOfMCountPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "mCountPurchase");
          final UserBalanceEntity _result;
          if(_cursor.moveToFirst()) {
            final String _tmpMBalance;
            if (_cursor.isNull(_cursorIndexOfMBalance)) {
              _tmpMBalance = null;
            } else {
              _tmpMBalance = _cursor.getString(_cursorIndexOfMBalance);
            }
            final int _tmpMCountPurchase;
            // mCountPurchase is NOT NULL in the schema, so it is read with no null check.
            _tmpMCountPurchase = _cursor.getInt(_cursorIndexOfMCountPurchase);
            // mId is not a constructor parameter, so it is set after construction.
            _result = new UserBalanceEntity(_tmpMBalance, _tmpMCountPurchase);
            final int _tmpMId;
            _tmpMId = _cursor.getInt(_cursorIndexOfMId);
            _result.setMId(_tmpMId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both run whether or not the read succeeds; _statement goes back to Room's pool and
          // must not be used afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Empty: this DAO needs no type converter; the database lists it under UserBalanceDao.class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
