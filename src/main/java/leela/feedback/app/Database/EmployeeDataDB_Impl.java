/*
 * Builds and opens the Room database that holds one table, employees_data. createOpenHelper gives
 * a RoomOpenHelper delegate the SQL to create, drop and check that table, then passes it to the
 * configured SQLite open-helper factory. createInvalidationTracker watches only employees_data, so
 * observers hear only about writes to it. clearAllTables empties that table. employeeDataDao
 * lazily builds one DAO that is bound to this database instance and shared by all callers.
 */
package leela.feedback.app.Database;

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

public final class EmployeeDataDB_Impl extends EmployeeDataDB {
  private volatile EmployeeDataDao _employeeDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. The two strings passed after the delegate are the
    // identities that RoomOpenHelper compares with the one stored in the file when it opens, so a
    // file whose schema does not match is caught on open instead of at query time.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The nullability here must agree with validateMigration: id and employee_id are NOT NULL,
        // and name, profile_pic and pin accept NULL. Because of AUTOINCREMENT, ids of deleted rows
        // are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `employees_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `employee_id` INTEGER NOT NULL, `name` TEXT, `profile_pic` TEXT, `pin` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed key, so running creation again
        // overwrites the stored identity instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e567f9e15d63284625d57b8ac3e60950')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; createAllTables later rewrites the room_master_table
        // row when the schema is rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `employees_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, and this check keeps that case
        // from throwing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is set up and before the user callbacks run, so
        // both see the newly opened handle.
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
        // Runs before any migration step and removes Room's FTS sync triggers; this schema
        // declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected table shape and compares it with what TableInfo.read finds on
        // disk. The last Column argument is the primary-key position: 1 marks id as the key and 0
        // marks every other column. For example, if a migration left pin NOT NULL, its notNull
        // flag differs, equals fails, and the exception prints both shapes.
        final HashMap<String, TableInfo.Column> _columnsEmployeesData = new HashMap<String, TableInfo.Column>(5);
        _columnsEmployeesData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEmployeesData.put("employee_id", new TableInfo.Column("employee_id", "INTEGER", true, 0));
        _columnsEmployeesData.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEmployeesData.put("profile_pic", new TableInfo.Column("profile_pic", "TEXT", false, 0));
        _columnsEmployeesData.put("pin", new TableInfo.Column("pin", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployeesData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployeesData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmployeesData = new TableInfo("employees_data", _columnsEmployeesData, _foreignKeysEmployeesData, _indicesEmployeesData);
        final TableInfo _existingEmployeesData = TableInfo.read(_db, "employees_data");
        if (! _infoEmployeesData.equals(_existingEmployeesData)) {
          throw new IllegalStateException("Migration didn't properly handle employees_data(leela.feedback.app.models.EmployeesData).\n"
                  + " Expected:\n" + _infoEmployeesData + "\n"
                  + " Found:\n" + _existingEmployeesData);
        }
      }
    }, "e567f9e15d63284625d57b8ac3e60950", "9d1f6432677a5ec99391cb5d68ab3906");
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
    // With empty shadow-table and view maps, only direct writes to employees_data mark observers
    // as invalid.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "employees_data");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM that follows can
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `employees_data`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so a DELETE that throws is rolled back instead of leaving
      // the transaction open.
      super.endTransaction();
      // The FULL checkpoint copies the write-ahead log into the main file before VACUUM compacts
      // it. VACUUM is skipped while an outer transaction is still open, because SQLite refuses to
      // vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EmployeeDataDao employeeDataDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // null test inside synchronized stops two racing threads from each building a DAO.
    if (_employeeDataDao != null) {
      return _employeeDataDao;
    } else {
      synchronized(this) {
        if(_employeeDataDao == null) {
          _employeeDataDao = new EmployeeDataDao_Impl(this);
        }
        return _employeeDataDao;
      }
    }
  }
}
