/*
 * Opens and manages the SQLite file behind ServiceDB, which holds one service_data table at schema
 * version 2. Each row ties a service and its rating, both text, to a mapid. createOpenHelper gives
 * the helper factory a RoomOpenHelper delegate that creates, drops and validates that table, and
 * on each open stores the database and starts change tracking. serviceDao hands out one shared
 * ServiceDao_Impl built over this database.
 */
package leela.feedback.app.Database.UploadingDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ServiceDB_Impl extends ServiceDB {
  private volatile ServiceDao _serviceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 here means a file still at version 1 goes through Room's upgrade path before it
    // opens; the first hash at the end of this call must match the one createAllTables stores in
    // row 42.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT never reuses a deleted row's id; mapid must be set, while service and
        // rating may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mapid` INTEGER NOT NULL, `service` TEXT, `rating` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2f826b5214839088c2771dc441f4971b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops service_data only; room_master_table stays, and createAllTables replaces its hash
        // row.
        _db.execSQL("DROP TABLE IF EXISTS `service_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The tracker is started on the open database before any registered callback runs.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After a migration, the table read from the file must match this expected shape exactly
      // (four columns, id as the sole primary key, no foreign keys or indexes), or opening fails
      // with IllegalStateException.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsServiceData = new HashMap<String, TableInfo.Column>(4);
        _columnsServiceData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsServiceData.put("mapid", new TableInfo.Column("mapid", "INTEGER", true, 0));
        _columnsServiceData.put("service", new TableInfo.Column("service", "TEXT", false, 0));
        _columnsServiceData.put("rating", new TableInfo.Column("rating", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceData = new TableInfo("service_data", _columnsServiceData, _foreignKeysServiceData, _indicesServiceData);
        final TableInfo _existingServiceData = TableInfo.read(_db, "service_data");
        if (! _infoServiceData.equals(_existingServiceData)) {
          throw new IllegalStateException("Migration didn't properly handle service_data(leela.feedback.app.models.Uploading.ServiceData).\n"
                  + " Expected:\n" + _infoServiceData + "\n"
                  + " Found:\n" + _existingServiceData);
        }
      }
    }, "2f826b5214839088c2771dc441f4971b", "f67d9193d8a1994daf1aeb732bc53fef");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only service_data is tracked for change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "service_data");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction; the checkpoint and VACUUM follow only once it has ended,
      // because SQLite rejects VACUUM inside a transaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `service_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ServiceDao serviceDao() {
    // Double-checked: the unlocked read is the common path, and the locked recheck keeps two
    // threads from building two DAOs.
    if (_serviceDao != null) {
      return _serviceDao;
    } else {
      synchronized(this) {
        if(_serviceDao == null) {
          _serviceDao = new ServiceDao_Impl(this);
        }
        return _serviceDao;
      }
    }
  }
}
