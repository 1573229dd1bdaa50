/*
 * Builds and checks the SQLite schema behind UserDetailsDatabase and hands out its DAOs.
 * createOpenHelper wires a RoomOpenHelper delegate. That delegate creates the three tables and the
 * bookkeeping table on a new file, validates existing tables against expected column descriptions,
 * and on open stores the database and starts change tracking. The invalidation tracker watches
 * user_details, user_balance and user_gifts, the same three tables clearAllTables empties. Each
 * DAO getter creates its implementation around this database on first use and returns that
 * instance afterwards. Version 5, the CREATE statements, the validation maps and IDENTITY_HASH
 * describe one schema, so a change to a table touches all of them.
 */
package com.fenletec.bridge.models.database;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room looks this class up by name (UserDetailsDatabase + "_Impl") when getInstance builds the
 * database. It creates, validates and opens the three tables of version 5, and hands out one DAO
 * of each kind per database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDetailsDatabase_Impl extends UserDetailsDatabase {
  // Built lazily by getUsedDetailsDao; volatile so a thread that reads it non-null outside the
  // lock also sees a fully built instance.
  private volatile UserDetailsDao _userDetailsDao;

  // Same lazy, volatile pattern, for getUserBalanceDao.
  private volatile UserBalanceDao _userBalanceDao;

  // Same lazy, volatile pattern, for getUserGiftsDao.
  private volatile UserGiftsDao _userGiftsDao;

  // The identity hash is the md5 of the three CREATE TABLE statements below. It is stored in
  // room_master_table and must change whenever a table changes.
  private static final String IDENTITY_HASH = "18d0370dc152da768ebb3c20286ba831";

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(5) gives the schema version Room compares with the file's stored version to choose
    // between create, migrate or plain open. IDENTITY_HASH is passed as both the identity hash and
    // the legacy hash checked against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      // Runs on a fresh file only. A version-4 file is brought up by MIGRATION_4_5 instead.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is nullable, and id is INTEGER PRIMARY KEY AUTOINCREMENT, so new rows get
        // increasing ids that SQLite never reuses, even after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `email` TEXT, `eye_color_id` INTEGER, `hair_color_id` INTEGER, `height_type_id` INTEGER, `weight_type_id` INTEGER, `children_id` INTEGER, `religion_id` INTEGER, `smoking_type_id` INTEGER, `dringking_type_id` INTEGER, `looking_from_age` INTEGER, `looking_to_age` INTEGER, `marital_status_id` INTEGER, `education_id` INTEGER, `occupation` TEXT, `work` TEXT, `aboutMe` TEXT, `children` TEXT, `hobbies` TEXT, `ideal_relationship` TEXT, `region_id` INTEGER, `country_id` INTEGER, `city` TEXT, `first_name` TEXT, `last_name` TEXT, `birthdate` TEXT, `phone` TEXT, `experience` TEXT, `avatar` TEXT, `count_photo` INTEGER, `count_video` INTEGER, `big_avatar` TEXT, `zodiak` TEXT, `user_group_id` INTEGER)");
        // All three columns are NOT NULL and mId is a plain primary key without AUTOINCREMENT, so
        // a row's key is whatever mId the entity carries.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_balance` (`mId` INTEGER NOT NULL, `mBalance` TEXT NOT NULL, `mCountPurchase` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
        // Here id is AUTOINCREMENT and NOT NULL, and every other column is NOT NULL too, so an
        // insert missing any gift field fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_gifts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `created` TEXT NOT NULL, `order_id` TEXT NOT NULL, `to_client_id` INTEGER NOT NULL, `gift_id` TEXT NOT NULL, `gift_price` TEXT NOT NULL, `delivery_status` TEXT NOT NULL)");
        // Room's bookkeeping table; the row written next holds the hash that later opens compare
        // with IDENTITY_HASH.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single row at id 42 even if this runs on a file that already has one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      // Used only by a destructive migration, which getInstance never enables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_details`");
        _db.execSQL("DROP TABLE IF EXISTS `user_balance`");
        _db.execSQL("DROP TABLE IF EXISTS `user_gifts`");
        // mCallbacks may be null when no callback was registered; listeners hear of the drop only
        // after all three tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Listeners run after createAllTables, on a file that already has the full schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The open database is kept in mDatabase, which the DAOs reach through RoomDatabase.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Change tracking is set up on this database before any onOpen listener runs.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers before migrations; the CREATE statements above define no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing to restore, since this schema relies on no triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after a migration, and when a file has no identity hash yet. Each table read from the
      // file must equal the expected one in column names, types, NOT NULL and primary key
      // position; otherwise Room throws with both descriptions.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 34 matches the 34 columns put below.
        final HashMap<String, TableInfo.Column> _columnsUserDetails = new HashMap<String, TableInfo.Column>(34);
        // Column arguments are name, SQL type, notNull, primary-key position (1 for the key, 0
        // otherwise) and default value; id is not marked NOT NULL, matching its CREATE statement.
        _columnsUserDetails.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("eye_color_id", new TableInfo.Column("eye_color_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("hair_color_id", new TableInfo.Column("hair_color_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("height_type_id", new TableInfo.Column("height_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("weight_type_id", new TableInfo.Column("weight_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("children_id", new TableInfo.Column("children_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("religion_id", new TableInfo.Column("religion_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("smoking_type_id", new TableInfo.Column("smoking_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("dringking_type_id", new TableInfo.Column("dringking_type_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("looking_from_age", new TableInfo.Column("looking_from_age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("looking_to_age", new TableInfo.Column("looking_to_age", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("marital_status_id", new TableInfo.Column("marital_status_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("education_id", new TableInfo.Column("education_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("occupation", new TableInfo.Column("occupation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("work", new TableInfo.Column("work", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("aboutMe", new TableInfo.Column("aboutMe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("children", new TableInfo.Column("children", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("hobbies", new TableInfo.Column("hobbies", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("ideal_relationship", new TableInfo.Column("ideal_relationship", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("region_id", new TableInfo.Column("region_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("birthdate", new TableInfo.Column("birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("experience", new TableInfo.Column("experience", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("count_photo", new TableInfo.Column("count_photo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("count_video", new TableInfo.Column("count_video", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("big_avatar", new TableInfo.Column("big_avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("zodiak", new TableInfo.Column("zodiak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserDetails.put("user_group_id", new TableInfo.Column("user_group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDetails = new TableInfo("user_details", _columnsUserDetails, _foreignKeysUserDetails, _indicesUserDetails);
        // A table missing from the file reads back with no columns, so it fails the comparison
        // just like a changed one.
        final TableInfo _existingUserDetails = TableInfo.read(_db, "user_details");
        if (! _infoUserDetails.equals(_existingUserDetails)) {
          // Returning here skips the later tables: a file wrong in both user_details and
          // user_gifts reports only user_details.
          return new RoomOpenHelper.ValidationResult(false, "user_details(com.fenletec.bridge.models.entities.UserDetails).\n"
                  + " Expected:\n" + _infoUserDetails + "\n"
                  + " Found:\n" + _existingUserDetails);
        }
        // mId carries key position 1 and all three columns are NOT NULL, as in the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsUserBalance = new HashMap<String, TableInfo.Column>(3);
        _columnsUserBalance.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBalance.put("mBalance", new TableInfo.Column("mBalance", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserBalance.put("mCountPurchase", new TableInfo.Column("mCountPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserBalance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserBalance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserBalance = new TableInfo("user_balance", _columnsUserBalance, _foreignKeysUserBalance, _indicesUserBalance);
        final TableInfo _existingUserBalance = TableInfo.read(_db, "user_balance");
        if (! _infoUserBalance.equals(_existingUserBalance)) {
          return new RoomOpenHelper.ValidationResult(false, "user_balance(com.fenletec.bridge.models.entities.UserBalanceEntity).\n"
                  + " Expected:\n" + _infoUserBalance + "\n"
                  + " Found:\n" + _existingUserBalance);
        }
        // These columns are the ones MIGRATION_4_5 creates, so a migrated file passes too.
        final HashMap<String, TableInfo.Column> _columnsUserGifts = new HashMap<String, TableInfo.Column>(7);
        // notNull is true for id here, unlike user_details.id, because this CREATE declares NOT
        // NULL explicitly.
        _columnsUserGifts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGifts.put("created", new TableInfo.Column("created", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGifts.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGifts.put("to_client_id", new TableInfo.Column("to_client_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGifts.put("gift_id", new TableInfo.Column("gift_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGifts.put("gift_price", new TableInfo.Column("gift_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserGifts.put("delivery_status", new TableInfo.Column("delivery_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserGifts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserGifts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserGifts = new TableInfo("user_gifts", _columnsUserGifts, _foreignKeysUserGifts, _indicesUserGifts);
        final TableInfo _existingUserGifts = TableInfo.read(_db, "user_gifts");
        if (! _infoUserGifts.equals(_existingUserGifts)) {
          return new RoomOpenHelper.ValidationResult(false, "user_gifts(com.fenletec.bridge.models.entities.UserGiftsEntity).\n"
                  + " Expected:\n" + _infoUserGifts + "\n"
                  + " Found:\n" + _existingUserGifts);
        }
        // Only reached when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder configuration, where a null name gives an in-memory
    // database. The callback routes every create, upgrade and open through RoomOpenHelper and the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Uses whichever factory the builder configured; creating the helper does not open the file,
    // which happens on first database access.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so both maps are empty and the tracker observes just the
    // three tables named after them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_details","user_balance","user_gifts");
  }

  @Override
  public void clearAllTables() {
    // Deleting three tables and vacuuming can be slow, so this throws on the main thread unless
    // the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_details`");
      _db.execSQL("DELETE FROM `user_balance`");
      _db.execSQL("DELETE FROM `user_gifts`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after endTransaction, so the checkpoint is attempted even when a delete
      // threw.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open and this call's transaction was nested in it.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // No DAO needs a type converter: every column is an Integer, a Long or a String.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys are the DAO interfaces and values each implementation's own static list; Room checks
    // the listed converters against those given to the builder.
    _typeConvertersMap.put(UserDetailsDao.class, UserDetailsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserBalanceDao.class, UserBalanceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserGiftsDao.class, UserGiftsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, matching the empty list of automatic migrations below.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Only the hand-added MIGRATION_4_5 exists; there are no automatic migrations.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  // The first check skips the lock once the DAO exists; the second, under the lock, stops two
  // threads that both saw null from building two DAOs. The lock is this database object.
  @Override
  public UserDetailsDao getUsedDetailsDao() {
    if (_userDetailsDao != null) {
      return _userDetailsDao;
    } else {
      synchronized(this) {
        if(_userDetailsDao == null) {
          _userDetailsDao = new UserDetailsDao_Impl(this);
        }
        return _userDetailsDao;
      }
    }
  }

  // Same double-checked creation as getUsedDetailsDao, on the same lock.
  @Override
  public UserBalanceDao getUserBalanceDao() {
    if (_userBalanceDao != null) {
      return _userBalanceDao;
    } else {
      synchronized(this) {
        if(_userBalanceDao == null) {
          _userBalanceDao = new UserBalanceDao_Impl(this);
        }
        return _userBalanceDao;
      }
    }
  }

  // Same double-checked creation as getUsedDetailsDao, on the same lock.
  @Override
  public UserGiftsDao getUserGiftsDao() {
    if (_userGiftsDao != null) {
      return _userGiftsDao;
    } else {
      synchronized(this) {
        if(_userGiftsDao == null) {
          _userGiftsDao = new UserGiftsDao_Impl(this);
        }
        return _userGiftsDao;
      }
    }
  }
}
