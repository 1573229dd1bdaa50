/*
 * Saves, updates, deletes and reads one user's profile record in the `user_details` SQLite table,
 * using Room's runtime classes to implement `UserDetailsDao`. The constructor builds three
 * reusable statement holders on the shared `RoomDatabase`: an insert-or-replace adapter, an update
 * adapter keyed on `id`, and a delete-all statement. The DAO methods run these holders inside
 * transactions. Insert, delete and read are Kotlin suspend functions run through `CoroutinesRoom`,
 * while `update` blocks the calling thread. Both adapters bind the 34 entity fields in the same
 * column order, and the reader maps those columns back by name, returning the first row found or
 * null when the table is empty.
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

import com.fenletec.bridge.models.entities.UserDetails;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each instance is tied to the one `RoomDatabase` passed to its constructor, and every statement
 * it prepares belongs to that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDetailsDao_Impl implements UserDetailsDao {
  // Database shared by every statement and transaction in this DAO; the two adapters and the
  // delete statement are created against it and reuse their compiled SQL across calls.
  private final RoomDatabase __db;

  // Writes a whole `UserDetails` row with INSERT OR REPLACE, so a row that conflicts on a unique
  // or primary key is deleted and the new one is inserted in its place instead of the insert
  // failing.
  private final EntityInsertionAdapter<UserDetails> __insertionAdapterOfUserDetails;

  // Rewrites every column of the row whose id matches the entity's id; OR ABORT makes a constraint
  // violation abort that statement and throw, undoing the statement's change.
  private final EntityDeletionOrUpdateAdapter<UserDetails> __updateAdapterOfUserDetails;

  // Holds the parameterless delete-all statement, which every `delete` call acquires and releases.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Only prepares the three statement objects and runs no SQL; each holder asks its `createQuery`
  // for the SQL text when a statement is first acquired.
  public UserDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserDetails = new EntityInsertionAdapter<UserDetails>(__db) {
      // The 34 column names and the 34 placeholders must stay in the same order as the bind calls
      // below: placeholder n takes the n-th column, so `email`, second in the list, is bound at
      // index 2.
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `user_details` (`id`,`email`,`eye_color_id`,`hair_color_id`,`height_type_id`,`weight_type_id`,`children_id`,`religion_id`,`smoking_type_id`,`dringking_type_id`,`looking_from_age`,`looking_to_age`,`marital_status_id`,`education_id`,`occupation`,`work`,`aboutMe`,`children`,`hobbies`,`ideal_relationship`,`region_id`,`country_id`,`city`,`first_name`,`last_name`,`birthdate`,`phone`,`experience`,`avatar`,`count_photo`,`count_video`,`big_avatar`,`zodiak`,`user_group_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds each field to its 1-based placeholder. Every field is a boxed Integer or a String
      // that may be null, so each one is checked first and written with `bindNull`; unboxing a
      // null Integer into `bindLong` would throw a NullPointerException.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserDetails value) {
        // A null id is bound as SQL NULL rather than unboxed.
        if (value.getMId() == null) {
          stmt.bindNull(1);
        } else {
          // Integer fields widen to long for `bindLong`; for example, an eye color id of 3 is
          // written as 3L and `getInt` in the reader gives back 3.
          stmt.bindLong(1, value.getMId());
        }
        if (value.getMEmail() == null) {
          stmt.bindNull(2);
        } else {
          // Text fields go through `bindString`, and their null case is handled the same way as
          // the numeric ones.
          stmt.bindString(2, value.getMEmail());
        }
        if (value.getMEyeColorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMEyeColorId());
        }
        if (value.getMHairColorId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMHairColorId());
        }
        if (value.getMHeightTypeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMHeightTypeId());
        }
        if (value.getMWeightTypeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMWeightTypeId());
        }
        if (value.getMChildrenId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMChildrenId());
        }
        if (value.getMReligionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMReligionId());
        }
        if (value.getMSmokingTypeId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMSmokingTypeId());
        }
        if (value.getMDringkingTypeId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMDringkingTypeId());
        }
        // `looking_from_age` and `looking_to_age` are bound independently; nothing here compares
        // the two values.
        if (value.getMLookingFromAge() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMLookingFromAge());
        }
        if (value.getMLookingToAge() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMLookingToAge());
        }
        if (value.getMMaritalStatusId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMMaritalStatusId());
        }
        if (value.getMEducationId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getMEducationId());
        }
        if (value.getMOccupation() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMOccupation());
        }
        if (value.getMWork() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMWork());
        }
        if (value.getMAboutMe() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMAboutMe());
        }
        if (value.getMChildren() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMChildren());
        }
        if (value.getMHobbies() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMHobbies());
        }
        if (value.getMIdealRelationship() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMIdealRelationship());
        }
        if (value.getMRegionId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getMRegionId());
        }
        if (value.getMCountryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getMCountryId());
        }
        if (value.getMCity() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMCity());
        }
        if (value.getMFname() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMFname());
        }
        if (value.getMLname() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMLname());
        }
        // `birthdate` is stored as text exactly as the entity holds it; no parsing or format check
        // happens on the way in.
        if (value.getMBirthdate() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMBirthdate());
        }
        if (value.getMPhone() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMPhone());
        }
        if (value.getMExperience() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMExperience());
        }
        if (value.getMAvatar() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMAvatar());
        }
        // The photo and video counts are plain nullable integers, so a null count stays NULL
        // rather than becoming 0.
        if (value.getMCountPhoto() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getMCountPhoto());
        }
        if (value.getMCountVideo() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getMCountVideo());
        }
        if (value.getMBigAvatar() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMBigAvatar());
        }
        if (value.getMZodiak() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getMZodiak());
        }
        // Index 34 is the last placeholder. A new column has to be added to the column list, the
        // placeholder list and this bind sequence together, and likewise to the update adapter and
        // the reader.
        if (value.getMUserGroupId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getMUserGroupId());
        }
      }
    };
    // Update adapter whose `handle` call returns how many rows the UPDATE changed.
    this.__updateAdapterOfUserDetails = new EntityDeletionOrUpdateAdapter<UserDetails>(__db) {
      // SET lists the same 34 columns in insert order, then WHERE adds one more placeholder for
      // the row key, so the statement takes 34 + 1 = 35 parameters.
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `user_details` SET `id` = ?,`email` = ?,`eye_color_id` = ?,`hair_color_id` = ?,`height_type_id` = ?,`weight_type_id` = ?,`children_id` = ?,`religion_id` = ?,`smoking_type_id` = ?,`dringking_type_id` = ?,`looking_from_age` = ?,`looking_to_age` = ?,`marital_status_id` = ?,`education_id` = ?,`occupation` = ?,`work` = ?,`aboutMe` = ?,`children` = ?,`hobbies` = ?,`ideal_relationship` = ?,`region_id` = ?,`country_id` = ?,`city` = ?,`first_name` = ?,`last_name` = ?,`birthdate` = ?,`phone` = ?,`experience` = ?,`avatar` = ?,`count_photo` = ?,`count_video` = ?,`big_avatar` = ?,`zodiak` = ?,`user_group_id` = ? WHERE `id` = ?";
      }

      // Positions 1 to 34 mirror the insert binding exactly; only position 35 is extra.
      @Override
      public void bind(SupportSQLiteStatement stmt, UserDetails value) {
        // The id is bound twice: here as the new value of the `id` column and again at 35 as the
        // key that selects the row. Because both get the same value, the id column is rewritten to
        // itself.
        if (value.getMId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getMId());
        }
        if (value.getMEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMEmail());
        }
        if (value.getMEyeColorId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getMEyeColorId());
        }
        if (value.getMHairColorId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMHairColorId());
        }
        if (value.getMHeightTypeId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMHeightTypeId());
        }
        if (value.getMWeightTypeId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getMWeightTypeId());
        }
        if (value.getMChildrenId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getMChildrenId());
        }
        if (value.getMReligionId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getMReligionId());
        }
        if (value.getMSmokingTypeId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getMSmokingTypeId());
        }
        if (value.getMDringkingTypeId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMDringkingTypeId());
        }
        if (value.getMLookingFromAge() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getMLookingFromAge());
        }
        if (value.getMLookingToAge() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMLookingToAge());
        }
        if (value.getMMaritalStatusId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getMMaritalStatusId());
        }
        if (value.getMEducationId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getMEducationId());
        }
        if (value.getMOccupation() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMOccupation());
        }
        if (value.getMWork() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMWork());
        }
        if (value.getMAboutMe() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getMAboutMe());
        }
        if (value.getMChildren() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getMChildren());
        }
        if (value.getMHobbies() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getMHobbies());
        }
        if (value.getMIdealRelationship() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getMIdealRelationship());
        }
        if (value.getMRegionId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getMRegionId());
        }
        if (value.getMCountryId() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getMCountryId());
        }
        if (value.getMCity() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getMCity());
        }
        if (value.getMFname() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getMFname());
        }
        if (value.getMLname() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getMLname());
        }
        if (value.getMBirthdate() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMBirthdate());
        }
        if (value.getMPhone() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMPhone());
        }
        if (value.getMExperience() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMExperience());
        }
        if (value.getMAvatar() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMAvatar());
        }
        if (value.getMCountPhoto() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.getMCountPhoto());
        }
        if (value.getMCountVideo() == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindLong(31, value.getMCountVideo());
        }
        if (value.getMBigAvatar() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getMBigAvatar());
        }
        if (value.getMZodiak() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getMZodiak());
        }
        if (value.getMUserGroupId() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindLong(34, value.getMUserGroupId());
        }
        // Binds the WHERE key. If the id is null the condition becomes `id = NULL`, which is never
        // true in SQL, so no row matches and `update` returns 0.
        if (value.getMId() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, value.getMId());
        }
      }
    };
    // Deletes every row of `user_details` with no WHERE clause. It takes no parameters, so the one
    // compiled statement can be shared by every delete call.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_details";
        return _query;
      }
    };
  }

  // Runs the insert as a suspend call. With `true`, `CoroutinesRoom.execute` runs the Callable as
  // transactional work and resumes the continuation with Unit. The Continuation parameter and
  // Object return are how a Kotlin suspend function appears from Java: the returned Object is
  // either the result or a suspension marker.
  @Override
  public Object insertUserDetails(final UserDetails userDetails,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The begin, mark-successful, end sequence commits only if `insert` returns normally. If
        // it throws, `setTransactionSuccessful` is skipped and `endTransaction` in the finally
        // block rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserDetails.insert(userDetails);
          __db.setTransactionSuccessful();
          // `Unit.INSTANCE` is the Kotlin unit value that the suspend signature expects as its
          // result.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Blocking update of the row or rows whose id equals the entity's id. It returns the count of
  // changed rows, which is 0 when no id matches or the id is null.
  @Override
  public int update(final UserDetails userDetails) {
    // Room's guard against running this blocking call from a coroutine context that belongs to a
    // suspending transaction; this method opens its own transaction instead.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the affected-row count. The running total is the batch pattern, and with
      // a single entity it is just that count.
      int _total = 0;
      _total +=__updateAdapterOfUserDetails.handle(userDetails);
      // Marks the transaction successful only after `handle` returns, so an exception from the
      // update skips this line and `endTransaction` rolls back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Suspend delete of all rows, resumed with how many rows were removed: 0 for an empty table, 1
  // after a single insert.
  @Override
  public Object delete(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // `acquire` hands out the shared compiled statement, or a new one if the shared statement
        // is already in use. It must be released exactly once, which the finally block does after
        // the transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
          // `executeUpdateDelete` returns the number of rows the DELETE removed, boxed to an
          // Integer for the Callable.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // The release sits in finally, after `endTransaction`, so a failed delete still returns
          // the statement for reuse.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, continuation);
  }

  // Suspend read of the stored profile: resumes with the first row of `user_details` mapped to a
  // `UserDetails`, or with null when the table has no rows.
  @Override
  public Object getUserDetails(final Continuation<? super UserDetails> continuation) {
    // The query has no WHERE, ORDER BY or LIMIT. If several rows exist, only the first row the
    // cursor yields is used, and SQL does not fix which row that is.
    final String _sql = "SELECT * FROM user_details";
    // The 0 is the number of bind arguments. The query object comes from Room's pool and is given
    // back by `release` in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is handed to `CoroutinesRoom` so the database work can be cancelled
    // together with the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The `false` means the read is not wrapped in a transaction, unlike the insert and delete
    // paths.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserDetails>() {
      @Override
      public UserDetails call() throws Exception {
        // Passing `false` asks `DBUtil` not to copy the cursor into memory; the cursor stays open
        // until the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name once, before any row is read, so mapping does
          // not depend on the column order of `SELECT *`. A missing column makes
          // `getColumnIndexOrThrow` throw instead of the wrong field being read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEyeColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "eye_color_id");
          final int _cursorIndexOfHairColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "hair_color_id");
          final int _cursorIndexOfHeightTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "height_type_id");
          final int _cursorIndexOfWeightTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_type_id");
          final int _cursorIndexOfChildrenId = CursorUtil.getColumnIndexOrThrow(_cursor, "children_id");
          final int _cursorIndexOfReligionId = CursorUtil.getColumnIndexOrThrow(_cursor, "religion_id");
          final int _cursorIndexOfSmokingTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "smoking_type_id");
          final int _cursorIndexOfDringkingTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dringking_type_id");
          final int _cursorIndexOfLookingFromAge = CursorUtil.getColumnIndexOrThrow(_cursor, "looking_from_age");
          final int _cursorIndexOfLookingToAge = CursorUtil.getColumnIndexOrThrow(_cursor, "looking_to_age");
          final int _cursorIndexOfMaritalStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "marital_status_id");
          final int _cursorIndexOfEducationId = CursorUtil.getColumnIndexOrThrow(_cursor, "education_id");
          final int _cursorIndexOfOccupation = CursorUtil.getColumnIndexOrThrow(_cursor, "occupation");
          final int _cursorIndexOfWork = CursorUtil.getColumnIndexOrThrow(_cursor, "work");
          final int _cursorIndexOfAboutMe = CursorUtil.getColumnIndexOrThrow(_cursor, "aboutMe");
          final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
          final int _cursorIndexOfHobbies = CursorUtil.getColumnIndexOrThrow(_cursor, "hobbies");
          final int _cursorIndexOfIdealRelationship = CursorUtil.getColumnIndexOrThrow(_cursor, "ideal_relationship");
          final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfFname = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLname = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfExperience = CursorUtil.getColumnIndexOrThrow(_cursor, "experience");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfCountPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "count_photo");
          final int _cursorIndexOfCountVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "count_video");
          final int _cursorIndexOfBigAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "big_avatar");
          final int _cursorIndexOfZodiak = CursorUtil.getColumnIndexOrThrow(_cursor, "zodiak");
          final int _cursorIndexOfUserGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_group_id");
          // `_result` is final and assigned on both branches, so it ends up either as a fully
          // populated entity or as null.
          final UserDetails _result;
          // `moveToFirst` returns false for an empty result, which leads to the null return below.
          if(_cursor.moveToFirst()) {
            _result = new UserDetails();
            // Each field follows the same pattern. `isNull` is checked first because `getInt`
            // returns a number and cannot yield null, so without the check a NULL id would come
            // back as a number instead of null.
            final Integer _tmpMId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpMId = null;
            } else {
              // `getInt` gives a 32-bit value, matching the Integer type that the entity setter
              // takes.
              _tmpMId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setMId(_tmpMId);
            final String _tmpMEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpMEmail = null;
            } else {
              // Text fields use the same null check, so a stored NULL stays null in the entity.
              _tmpMEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _result.setMEmail(_tmpMEmail);
            final Integer _tmpMEyeColorId;
            if (_cursor.isNull(_cursorIndexOfEyeColorId)) {
              _tmpMEyeColorId = null;
            } else {
              _tmpMEyeColorId = _cursor.getInt(_cursorIndexOfEyeColorId);
            }
            _result.setMEyeColorId(_tmpMEyeColorId);
            final Integer _tmpMHairColorId;
            if (_cursor.isNull(_cursorIndexOfHairColorId)) {
              _tmpMHairColorId = null;
            } else {
              _tmpMHairColorId = _cursor.getInt(_cursorIndexOfHairColorId);
            }
            _result.setMHairColorId(_tmpMHairColorId);
            final Integer _tmpMHeightTypeId;
            if (_cursor.isNull(_cursorIndexOfHeightTypeId)) {
              _tmpMHeightTypeId = null;
            } else {
              _tmpMHeightTypeId = _cursor.getInt(_cursorIndexOfHeightTypeId);
            }
            _result.setMHeightTypeId(_tmpMHeightTypeId);
            final Integer _tmpMWeightTypeId;
            if (_cursor.isNull(_cursorIndexOfWeightTypeId)) {
              _tmpMWeightTypeId = null;
            } else {
              _tmpMWeightTypeId = _cursor.getInt(_cursorIndexOfWeightTypeId);
            }
            _result.setMWeightTypeId(_tmpMWeightTypeId);
            final Integer _tmpMChildrenId;
            if (_cursor.isNull(_cursorIndexOfChildrenId)) {
              _tmpMChildrenId = null;
            } else {
              _tmpMChildrenId = _cursor.getInt(_cursorIndexOfChildrenId);
            }
            _result.setMChildrenId(_tmpMChildrenId);
            final Integer _tmpMReligionId;
            if (_cursor.isNull(_cursorIndexOfReligionId)) {
              _tmpMReligionId = null;
            } else {
              _tmpMReligionId = _cursor.getInt(_cursorIndexOfReligionId);
            }
            _result.setMReligionId(_tmpMReligionId);
            final Integer _tmpMSmokingTypeId;
            if (_cursor.isNull(_cursorIndexOfSmokingTypeId)) {
              _tmpMSmokingTypeId = null;
            } else {
              _tmpMSmokingTypeId = _cursor.getInt(_cursorIndexOfSmokingTypeId);
            }
            _result.setMSmokingTypeId(_tmpMSmokingTypeId);
            final Integer _tmpMDringkingTypeId;
            if (_cursor.isNull(_cursorIndexOfDringkingTypeId)) {
              _tmpMDringkingTypeId = null;
            } else {
              _tmpMDringkingTypeId = _cursor.getInt(_cursorIndexOfDringkingTypeId);
            }
            _result.setMDringkingTypeId(_tmpMDringkingTypeId);
            final Integer _tmpMLookingFromAge;
            if (_cursor.isNull(_cursorIndexOfLookingFromAge)) {
              _tmpMLookingFromAge = null;
            } else {
              _tmpMLookingFromAge = _cursor.getInt(_cursorIndexOfLookingFromAge);
            }
            // Each value goes into the entity through its setter right after it is read, so the
            // entity is filled field by field in column order.
            _result.setMLookingFromAge(_tmpMLookingFromAge);
            final Integer _tmpMLookingToAge;
            if (_cursor.isNull(_cursorIndexOfLookingToAge)) {
              _tmpMLookingToAge = null;
            } else {
              _tmpMLookingToAge = _cursor.getInt(_cursorIndexOfLookingToAge);
            }
            _result.setMLookingToAge(_tmpMLookingToAge);
            final Integer _tmpMMaritalStatusId;
            if (_cursor.isNull(_cursorIndexOfMaritalStatusId)) {
              _tmpMMaritalStatusId = null;
            } else {
              _tmpMMaritalStatusId = _cursor.getInt(_cursorIndexOfMaritalStatusId);
            }
            _result.setMMaritalStatusId(_tmpMMaritalStatusId);
            final Integer _tmpMEducationId;
            if (_cursor.isNull(_cursorIndexOfEducationId)) {
              _tmpMEducationId = null;
            } else {
              _tmpMEducationId = _cursor.getInt(_cursorIndexOfEducationId);
            }
            _result.setMEducationId(_tmpMEducationId);
            final String _tmpMOccupation;
            if (_cursor.isNull(_cursorIndexOfOccupation)) {
              _tmpMOccupation = null;
            } else {
              _tmpMOccupation = _cursor.getString(_cursorIndexOfOccupation);
            }
            _result.setMOccupation(_tmpMOccupation);
            final String _tmpMWork;
            if (_cursor.isNull(_cursorIndexOfWork)) {
              _tmpMWork = null;
            } else {
              _tmpMWork = _cursor.getString(_cursorIndexOfWork);
            }
            _result.setMWork(_tmpMWork);
            final String _tmpMAboutMe;
            if (_cursor.isNull(_cursorIndexOfAboutMe)) {
              _tmpMAboutMe = null;
            } else {
              _tmpMAboutMe = _cursor.getString(_cursorIndexOfAboutMe);
            }
            _result.setMAboutMe(_tmpMAboutMe);
            final String _tmpMChildren;
            if (_cursor.isNull(_cursorIndexOfChildren)) {
              _tmpMChildren = null;
            } else {
              _tmpMChildren = _cursor.getString(_cursorIndexOfChildren);
            }
            _result.setMChildren(_tmpMChildren);
            final String _tmpMHobbies;
            if (_cursor.isNull(_cursorIndexOfHobbies)) {
              _tmpMHobbies = null;
            } else {
              _tmpMHobbies = _cursor.getString(_cursorIndexOfHobbies);
            }
            _result.setMHobbies(_tmpMHobbies);
            final String _tmpMIdealRelationship;
            if (_cursor.isNull(_cursorIndexOfIdealRelationship)) {
              _tmpMIdealRelationship = null;
            } else {
              _tmpMIdealRelationship = _cursor.getString(_cursorIndexOfIdealRelationship);
            }
            _result.setMIdealRelationship(_tmpMIdealRelationship);
            final Integer _tmpMRegionId;
            if (_cursor.isNull(_cursorIndexOfRegionId)) {
              _tmpMRegionId = null;
            } else {
              _tmpMRegionId = _cursor.getInt(_cursorIndexOfRegionId);
            }
            _result.setMRegionId(_tmpMRegionId);
            final Integer _tmpMCountryId;
            if (_cursor.isNull(_cursorIndexOfCountryId)) {
              _tmpMCountryId = null;
            } else {
              _tmpMCountryId = _cursor.getInt(_cursorIndexOfCountryId);
            }
            _result.setMCountryId(_tmpMCountryId);
            final String _tmpMCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpMCity = null;
            } else {
              _tmpMCity = _cursor.getString(_cursorIndexOfCity);
            }
            _result.setMCity(_tmpMCity);
            final String _tmpMFname;
            if (_cursor.isNull(_cursorIndexOfFname)) {
              _tmpMFname = null;
            } else {
              _tmpMFname = _cursor.getString(_cursorIndexOfFname);
            }
            _result.setMFname(_tmpMFname);
            final String _tmpMLname;
            if (_cursor.isNull(_cursorIndexOfLname)) {
              _tmpMLname = null;
            } else {
              _tmpMLname = _cursor.getString(_cursorIndexOfLname);
            }
            _result.setMLname(_tmpMLname);
            final String _tmpMBirthdate;
            if (_cursor.isNull(_cursorIndexOfBirthdate)) {
              _tmpMBirthdate = null;
            } else {
              _tmpMBirthdate = _cursor.getString(_cursorIndexOfBirthdate);
            }
            _result.setMBirthdate(_tmpMBirthdate);
            final String _tmpMPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpMPhone = null;
            } else {
              _tmpMPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _result.setMPhone(_tmpMPhone);
            final String _tmpMExperience;
            if (_cursor.isNull(_cursorIndexOfExperience)) {
              _tmpMExperience = null;
            } else {
              _tmpMExperience = _cursor.getString(_cursorIndexOfExperience);
            }
            _result.setMExperience(_tmpMExperience);
            final String _tmpMAvatar;
            if (_cursor.isNull(_cursorIndexOfAvatar)) {
              _tmpMAvatar = null;
            } else {
              _tmpMAvatar = _cursor.getString(_cursorIndexOfAvatar);
            }
            _result.setMAvatar(_tmpMAvatar);
            final Integer _tmpMCountPhoto;
            if (_cursor.isNull(_cursorIndexOfCountPhoto)) {
              _tmpMCountPhoto = null;
            } else {
              _tmpMCountPhoto = _cursor.getInt(_cursorIndexOfCountPhoto);
            }
            _result.setMCountPhoto(_tmpMCountPhoto);
            final Integer _tmpMCountVideo;
            if (_cursor.isNull(_cursorIndexOfCountVideo)) {
              _tmpMCountVideo = null;
            } else {
              _tmpMCountVideo = _cursor.getInt(_cursorIndexOfCountVideo);
            }
            _result.setMCountVideo(_tmpMCountVideo);
            final String _tmpMBigAvatar;
            if (_cursor.isNull(_cursorIndexOfBigAvatar)) {
              _tmpMBigAvatar = null;
            } else {
              _tmpMBigAvatar = _cursor.getString(_cursorIndexOfBigAvatar);
            }
            _result.setMBigAvatar(_tmpMBigAvatar);
            final String _tmpMZodiak;
            if (_cursor.isNull(_cursorIndexOfZodiak)) {
              _tmpMZodiak = null;
            } else {
              _tmpMZodiak = _cursor.getString(_cursorIndexOfZodiak);
            }
            _result.setMZodiak(_tmpMZodiak);
            final Integer _tmpMUserGroupId;
            if (_cursor.isNull(_cursorIndexOfUserGroupId)) {
              _tmpMUserGroupId = null;
            } else {
              _tmpMUserGroupId = _cursor.getInt(_cursorIndexOfUserGroupId);
            }
            // `user_group_id` is the last of the 34 columns, so the entity is complete after this
            // setter.
            _result.setMUserGroupId(_tmpMUserGroupId);
          } else {
            // For an empty table, null is passed to the continuation, so Kotlin callers receive a
            // null `UserDetails`.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released whether mapping succeeded or threw,
          // for example when a column lookup fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // No type converters are needed because every column maps directly to an Integer or String
  // field, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
