/*
 * Holds the answers_data table in its own Room database. createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops and validates that table and forwards create and open events to
 * registered callbacks. The helper itself comes from the configuration's SQLite factory. The
 * invalidation tracker covers only answers_data. clearAllTables wipes it and compacts the file.
 * answersDao lazily makes a single DAO that shares this database.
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

public final class AnswersDB_Impl extends AnswersDB {
  private volatile AnswersDao _answersDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) marks version 1. The two identity strings given after the delegate are compared
    // by RoomOpenHelper against the file when it opens, so schema drift is caught early.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Identifiers are quoted with backticks so each name is read as a column name. mapid and
        // question are INTEGER NOT NULL, while text and option may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `answers_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mapid` INTEGER NOT NULL, `text` TEXT, `question` INTEGER NOT NULL, `option` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema identity into the single row at the fixed key. OR REPLACE overwrites
        // any earlier value.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'df481fb455001be88a230d9f1e0a10ee')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops just answers_data. The identity row is rewritten when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `answers_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // With no registered callbacks mCallbacks is null and the loop is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is saved before tracker setup and before the callbacks, which follow in that
        // order.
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
        // Room's FTS sync triggers are removed before any migration runs; answers_data is a plain
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // After a migration, the table found on disk must equal this description: five columns
        // with matching types, not-null flags and key positions, and no foreign keys or indices.
        // For example, if question were left nullable, its notNull flag would differ from true
        // here and the open would fail with IllegalStateException.
        final HashMap<String, TableInfo.Column> _columnsAnswersData = new HashMap<String, TableInfo.Column>(5);
        _columnsAnswersData.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAnswersData.put("mapid", new TableInfo.Column("mapid", "INTEGER", true, 0));
        _columnsAnswersData.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsAnswersData.put("question", new TableInfo.Column("question", "INTEGER", true, 0));
        _columnsAnswersData.put("option", new TableInfo.Column("option", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswersData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswersData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswersData = new TableInfo("answers_data", _columnsAnswersData, _foreignKeysAnswersData, _indicesAnswersData);
        final TableInfo _existingAnswersData = TableInfo.read(_db, "answers_data");
        if (! _infoAnswersData.equals(_existingAnswersData)) {
          throw new IllegalStateException("Migration didn't properly handle answers_data(leela.feedback.app.models.Uploading.AnswersData).\n"
                  + " Expected:\n" + _infoAnswersData + "\n"
                  + " Found:\n" + _existingAnswersData);
        }
      }
    }, "df481fb455001be88a230d9f1e0a10ee", "793041a33340da48b73bd7272793bfb4");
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
    // Only writes to answers_data invalidate observers, since both the shadow-table map and the
    // view map are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "answers_data");
  }

  @Override
  public void clearAllTables() {
    // Called off the main thread only; otherwise this throws at once.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside the database's transaction, and endTransaction in finally commits
      // it or rolls it back.
      _db.execSQL("DELETE FROM `answers_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint runs whether or not the delete succeeded. VACUUM waits for the
      // outermost transaction, because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AnswersDao answersDao() {
    // Once the volatile field holds a DAO, it is returned without locking. Otherwise the
    // synchronized recheck creates exactly one AnswersDao_Impl.
    if (_answersDao != null) {
      return _answersDao;
    } else {
      synchronized(this) {
        if(_answersDao == null) {
          _answersDao = new AnswersDao_Impl(this);
        }
        return _answersDao;
      }
    }
  }
}
