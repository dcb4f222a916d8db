/*
 * Opens and maintains the Room database for employee_score_data, whose rows carry a mapid, a
 * feedback_taker number and a rating, all required. createOpenHelper wires creation, drop and
 * schema checking through a RoomOpenHelper delegate. createInvalidationTracker watches this table
 * alone. clearAllTables removes every row and compacts the file. employeeScoreDao returns one
 * lazily built DAO bound to this instance.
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

public final class EmployeeScoreDB_Impl extends EmployeeScoreDB {
  private volatile EmployeeScoreDao _employeeScoreDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the identity strings after the delegate let RoomOpenHelper reject a file whose
    // schema differs from this one when it opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Apart from the AUTOINCREMENT id, all three columns are INTEGER NOT NULL, so an insert
        // without any of them fails the constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `employee_score_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mapid` INTEGER NOT NULL, `feedback_taker` INTEGER NOT NULL, `rating` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Saves the schema identity in the fixed-key row. OR REPLACE prevents duplicates when
        // creation runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbe077d3f87ff714cb71deff04652fbf')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only employee_score_data is dropped; the identity row is refreshed on the next
        // createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `employee_score_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Registered callbacks get onCreate in list order; a null list means there are none.
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored first so that the invalidation tracker setup and the onOpen
        // callbacks work against it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room's FTS sync triggers before migration; this schema has no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Four expected columns, each flagged not-null, with id alone at key position 1. If an
        // upgrade left rating nullable or renamed feedback_taker, the TableInfo read from disk
        // would not equal this one and opening would throw with both shapes in the message.
        final HashMap<String, TableInfo.Column> _columnsEmployeeScoreData = new HashMap<String, TableInfo.Column>(4);
        _columnsEmployeeScoreData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEmployeeScoreData.put("mapid", new TableInfo.Column("mapid", "INTEGER", true, 0));
        _columnsEmployeeScoreData.put("feedback_taker", new TableInfo.Column("feedback_taker", "INTEGER", true, 0));
        _columnsEmployeeScoreData.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployeeScoreData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployeeScoreData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployeeScoreData = new TableInfo("employee_score_data", _columnsEmployeeScoreData, _foreignKeysEmployeeScoreData, _indicesEmployeeScoreData);
        final TableInfo _existingEmployeeScoreData = TableInfo.read(_db, "employee_score_data");
        if (! _infoEmployeeScoreData.equals(_existingEmployeeScoreData)) {
          throw new IllegalStateException("Migration didn't properly handle employee_score_data(leela.feedback.app.models.Uploading.EmployeeScoreData).\n"
                  + " Expected:\n" + _infoEmployeeScoreData + "\n"
                  + " Found:\n" + _existingEmployeeScoreData);
        }
      }
    }, "fbe077d3f87ff714cb71deff04652fbf", "8f6dc9b96496199b3d5794c7070bf149");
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
    // Tracks employee_score_data with no shadow tables or views, so only its own writes notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "employee_score_data");
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread throws before the write lock is taken.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete sits inside a transaction, and endTransaction in finally commits it or rolls it
      // back even when execSQL throws.
      _db.execSQL("DELETE FROM `employee_score_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction, a FULL checkpoint and then VACUUM shrink the file. VACUUM is
      // skipped while a surrounding transaction is still active, since SQLite forbids it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EmployeeScoreDao employeeScoreDao() {
    // Lock-free read of the volatile cache. Only the first callers reach the synchronized block,
    // where the null check is repeated so that a single DAO is created.
    if (_employeeScoreDao != null) {
      return _employeeScoreDao;
    } else {
      synchronized(this) {
        if(_employeeScoreDao == null) {
          _employeeScoreDao = new EmployeeScoreDao_Impl(this);
        }
        return _employeeScoreDao;
      }
    }
  }
}
