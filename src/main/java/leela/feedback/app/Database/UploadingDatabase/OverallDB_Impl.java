/*
 * Implements the database's storage using Room's open-helper machinery. createOpenHelper wraps a
 * delegate that creates or drops overall_data, records the schema identity hash, forwards create
 * and open events to builder callbacks, and checks the table layout after a migration.
 * createInvalidationTracker registers overall_data so observers learn of writes to it.
 * clearAllTables empties the table in a transaction and then compacts the file. overallDao lazily
 * builds one DAO that is shared by all callers.
 */
package leela.feedback.app.Database.UploadingDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OverallDB_Impl extends OverallDB {
  // Volatile so the unlocked read in overallDao sees a fully constructed DAO published by another
  // thread.
  private volatile OverallDao _overallDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 given to the delegate must match the version in the @Database annotation. The two hash
    // strings passed after the delegate are compared on open with the hash stored in
    // room_master_table, to detect a schema that changed without a version change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns declared NOT NULL must never receive null. AUTOINCREMENT keeps ids from being
        // reused after deletes. `table` is backtick-quoted because it is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `overall_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mapid` INTEGER NOT NULL, `comment` TEXT, `referto` TEXT, `timestamp` INTEGER NOT NULL, `bill` TEXT, `amount` TEXT, `nps` INTEGER NOT NULL, `feedback_form` INTEGER NOT NULL, `remarks` TEXT, `table` TEXT, `feedback_id` TEXT, `tag` TEXT, `feedbackStart` INTEGER NOT NULL, `otpSent` INTEGER NOT NULL, `optVerified` INTEGER NOT NULL, `isTask` INTEGER NOT NULL, `isTaskVerified` INTEGER NOT NULL, `url` TEXT, `referto_email` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with INSERT OR REPLACE keeps exactly one hash row, overwriting
        // it on each create.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '13a4209c232568bb0fab4fb7aeaf24f0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `overall_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds callbacks added on the builder and is null when none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts, because the tracker works
        // through this open database.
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
        // Sync triggers are dropped before migrating so that table changes do not run into
        // leftover triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each entry gives name, SQL type, NOT NULL, and primary-key position. Here id alone has
        // position 1, and 0 marks columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsOverallData = new HashMap<String, TableInfo.Column>(20);
        _columnsOverallData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsOverallData.put("mapid", new TableInfo.Column("mapid", "INTEGER", true, 0));
        _columnsOverallData.put("comment", new TableInfo.Column("comment", "TEXT", false, 0));
        _columnsOverallData.put("referto", new TableInfo.Column("referto", "TEXT", false, 0));
        _columnsOverallData.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0));
        _columnsOverallData.put("bill", new TableInfo.Column("bill", "TEXT", false, 0));
        _columnsOverallData.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsOverallData.put("nps", new TableInfo.Column("nps", "INTEGER", true, 0));
        _columnsOverallData.put("feedback_form", new TableInfo.Column("feedback_form", "INTEGER", true, 0));
        _columnsOverallData.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
        _columnsOverallData.put("table", new TableInfo.Column("table", "TEXT", false, 0));
        _columnsOverallData.put("feedback_id", new TableInfo.Column("feedback_id", "TEXT", false, 0));
        _columnsOverallData.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsOverallData.put("feedbackStart", new TableInfo.Column("feedbackStart", "INTEGER", true, 0));
        _columnsOverallData.put("otpSent", new TableInfo.Column("otpSent", "INTEGER", true, 0));
        _columnsOverallData.put("optVerified", new TableInfo.Column("optVerified", "INTEGER", true, 0));
        _columnsOverallData.put("isTask", new TableInfo.Column("isTask", "INTEGER", true, 0));
        _columnsOverallData.put("isTaskVerified", new TableInfo.Column("isTaskVerified", "INTEGER", true, 0));
        _columnsOverallData.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsOverallData.put("referto_email", new TableInfo.Column("referto_email", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOverallData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOverallData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOverallData = new TableInfo("overall_data", _columnsOverallData, _foreignKeysOverallData, _indicesOverallData);
        final TableInfo _existingOverallData = TableInfo.read(_db, "overall_data");
        // If a migration left the table different from the expected layout, for example missing
        // referto_email or making nps nullable, opening fails with both layouts printed.
        if (!_infoOverallData.equals(_existingOverallData)) {
          throw new IllegalStateException("Migration didn't properly handle overall_data(leela.feedback.app.models.Uploading.OverallData).\n"
                  + " Expected:\n" + _infoOverallData + "\n"
                  + " Found:\n" + _existingOverallData);
        }
      }
    }, "13a4209c232568bb0fab4fb7aeaf24f0", "9ef927a6b87ca850883f0b1466849fb6");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this schema has no FTS shadow tables and no views, so only
    // writes to overall_data trigger notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "overall_data");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, which
    // getInstance does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete commits only if setTransactionSuccessful is reached. If execSQL throws,
      // endTransaction rolls back and every row stays.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `overall_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves write-ahead-log pages into the main file. VACUUM cannot run
      // inside a transaction, so it is skipped when an enclosing transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public OverallDao overallDao() {
    // Fast path that takes no lock once the DAO exists.
    if (_overallDao != null) {
      return _overallDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have created the DAO between the
        // first check and entering the block.
        if(_overallDao == null) {
          _overallDao = new OverallDao_Impl(this);
        }
        return _overallDao;
      }
    }
  }
}
