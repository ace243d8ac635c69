/*
 * Concrete Room database that builds the SQLite schema for the MyLog and SpotlightHint tables,
 * checks an existing file against it, and hands out DAO singletons. createOpenHelper wires a
 * RoomOpenHelper delegate whose callbacks create, drop and validate the tables at schema version
 * 3, then passes it to the configured SQLite helper factory. The invalidation tracker watches both
 * tables so observers learn of writes, and clearAllTables empties them in one transaction. Each
 * DAO getter builds its implementation lazily, once per database instance, passing this object as
 * the database it works on.
 */
package sk.valretix.tssmonitoring.utils;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao;
import sk.valretix.tssmonitoring.model.Requests.Logs.LogDao_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO, volatile so that the unlocked null check in getLogDao sees a fully published
  // instance created on another thread.
  private volatile LogDao _logDao;

  private volatile spotlight.SpotlightHintDao _spotlightHintDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(
      DatabaseConfiguration config) {
    // The 3 is the schema version; the first string after the delegate is the identity hash, which
    // must equal the one written into room_master_table in createAllTables so that an existing
    // file is recognised as this schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Column types and nullability here must match onValidateSchema exactly, or opening an
        // existing file fails validation.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MyLog` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` REAL NOT NULL, `level` TEXT, `category` TEXT, `message` TEXT NOT NULL, `comment` TEXT, `payload_type` TEXT, `payload` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SpotlightHint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `hintName` TEXT, `showCount` INTEGER NOT NULL, `showMaxCount` INTEGER NOT NULL, `showTimes` TEXT, `isNewSession` INTEGER NOT NULL)");
        // The unique index keeps hintName values distinct, though SQLite still allows several NULL
        // hintName rows because the column is nullable.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SpotlightHint_hintName` ON `SpotlightHint` (`hintName`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that is checked on later opens; INSERT OR REPLACE keeps
        // it a single row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'efc860becb15cd9182ad04fc18d97214')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `MyLog`");
        db.execSQL("DROP TABLE IF EXISTS `SpotlightHint`");
        // Callbacks are told after the drop, so they can react to the data lost in a destructive
        // migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The handle is stored before the tracker is initialised and the user callbacks run, so
        // both see a usable database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes the sync triggers of full-text search tables before a migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMyLog = new HashMap<String, TableInfo.Column>(8);
        // Arguments are name, SQL type, not-null flag, primary-key position (1 for id, 0
        // elsewhere), default value and origin.
        _columnsMyLog.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMyLog.put("time", new TableInfo.Column("time", "REAL", true, 0, null, 1));
        _columnsMyLog.put("level", new TableInfo.Column("level", "TEXT", false, 0, null, 1));
        _columnsMyLog.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsMyLog.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
        _columnsMyLog.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, 1));
        _columnsMyLog.put("payload_type", new TableInfo.Column("payload_type", "TEXT", false, 0, null, 1));
        _columnsMyLog.put("payload", new TableInfo.Column("payload", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyLog = new TableInfo("MyLog", _columnsMyLog, _foreignKeysMyLog, _indicesMyLog);
        final TableInfo _existingMyLog = TableInfo.read(db, "MyLog");
        // Any difference in columns, keys or indices returns a failed result that carries both
        // descriptions, which Room reports as an error instead of opening the file.
        if (!_infoMyLog.equals(_existingMyLog)) {
          return new RoomOpenHelper.ValidationResult(false, "MyLog(sk.valretix.tssmonitoring.model.Requests.Logs.MyLog).\n"
                  + " Expected:\n" + _infoMyLog + "\n"
                  + " Found:\n" + _existingMyLog);
        }
        final HashMap<String, TableInfo.Column> _columnsSpotlightHint = new HashMap<String, TableInfo.Column>(6);
        _columnsSpotlightHint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSpotlightHint.put("hintName", new TableInfo.Column("hintName", "TEXT", false, 0, null, 1));
        _columnsSpotlightHint.put("showCount", new TableInfo.Column("showCount", "INTEGER", true, 0, null, 1));
        _columnsSpotlightHint.put("showMaxCount", new TableInfo.Column("showMaxCount", "INTEGER", true, 0, null, 1));
        _columnsSpotlightHint.put("showTimes", new TableInfo.Column("showTimes", "TEXT", false, 0, null, 1));
        _columnsSpotlightHint.put("isNewSession", new TableInfo.Column("isNewSession", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpotlightHint = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpotlightHint = new HashSet<TableInfo.Index>(1);
        // The expected index is unique and ascending on hintName, matching the one created in
        // createAllTables.
        _indicesSpotlightHint.add(new TableInfo.Index("index_SpotlightHint_hintName", true, Arrays.asList("hintName"), Arrays.asList("ASC")));
        final TableInfo _infoSpotlightHint = new TableInfo("SpotlightHint", _columnsSpotlightHint, _foreignKeysSpotlightHint, _indicesSpotlightHint);
        final TableInfo _existingSpotlightHint = TableInfo.read(db, "SpotlightHint");
        if (!_infoSpotlightHint.equals(_existingSpotlightHint)) {
          return new RoomOpenHelper.ValidationResult(false, "SpotlightHint(sk.valretix.tssmonitoring.utils.spotlight.SpotlightHint).\n"
                  + " Expected:\n" + _infoSpotlightHint + "\n"
                  + " Found:\n" + _existingSpotlightHint);
        }
        // Reached only when both tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "efc860becb15cd9182ad04fc18d97214", "49a9197ce8b9de1c26be3c8d95c771d0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MyLog`");
      _db.execSQL("DELETE FROM `SpotlightHint`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the WAL back into the main file so that VACUUM can shrink it; the
      // cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the tables named here notify observers on change; no shadow tables or views are
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyLog","SpotlightHint");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps each DAO to the type converters its implementation needs, so Room can check that they
    // were supplied.
    _typeConvertersMap.put(LogDao.class, LogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(spotlight.SpotlightHintDao.class, spotlight.SpotlightHintDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty set, since no auto-migrations are declared.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public LogDao getLogDao() {
    // Double-checked locking: a fast path without the lock, then a second check under it, so that
    // only one implementation is built even when two threads race.
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDao_Impl(this);
        }
        return _logDao;
      }
    }
  }

  @Override
  public spotlight.SpotlightHintDao getSpotlightHintDao() {
    // Same lazy pattern as getLogDao, guarded by the same monitor.
    if (_spotlightHintDao != null) {
      return _spotlightHintDao;
    } else {
      synchronized(this) {
        if(_spotlightHintDao == null) {
          _spotlightHintDao = new spotlight.SpotlightHintDaoImpl(this);
        }
        return _spotlightHintDao;
      }
    }
  }
}
