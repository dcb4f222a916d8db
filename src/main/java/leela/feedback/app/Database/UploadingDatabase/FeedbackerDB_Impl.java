/*
 * Opens and manages the SQLite file behind FeedbackerDB, which holds a single feedbacker table at
 * schema version 1. createOpenHelper hands the configured helper factory a RoomOpenHelper
 * delegate. The delegate creates the table on first open, drops and recreates it when the
 * destructive fallback applies, and checks its shape after a migration. On every open it stores
 * the database and starts change tracking. feedbackerDao lazily builds one FeedbackerDao_Impl that
 * all callers of this instance share.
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

public final class FeedbackerDB_Impl extends FeedbackerDB {
  /**
   * Volatile, so a thread that sees it non-null also sees the fully built DAO.
   */
  private volatile FeedbackerDao _feedbackerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Room compares version 1 and the first hash at the end of this call with what the opened file
    // records; that hash must equal the one createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps the ids of deleted rows from being reused; id and mapid are the only
        // NOT NULL columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feedbacker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mapid` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `mobile` TEXT, `email` TEXT, `dob` TEXT, `anni` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08dc952c4e6efe5679e6d8d3180b22d9')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used on a version change with no migration under FeedbackerDB's destructive fallback,
        // after which createAllTables builds the table anew.
        _db.execSQL("DROP TABLE IF EXISTS `feedbacker`");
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
        // Set before the tracker starts and the callbacks run, so whatever they trigger finds the
        // open database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after a migration: the expected table built below is compared with the one read from
      // the file, and any difference, such as a missing column or a changed NOT NULL flag, throws
      // instead of opening.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsFeedbacker = new HashMap<String, TableInfo.Column>(8);
        // The last argument is the column's place in the primary key: 1 for id, 0 for every other
        // column.
        _columnsFeedbacker.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeedbacker.put("mapid", new TableInfo.Column("mapid", "INTEGER", true, 0));
        _columnsFeedbacker.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsFeedbacker.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsFeedbacker.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsFeedbacker.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsFeedbacker.put("dob", new TableInfo.Column("dob", "TEXT", false, 0));
        _columnsFeedbacker.put("anni", new TableInfo.Column("anni", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedbacker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedbacker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedbacker = new TableInfo("feedbacker", _columnsFeedbacker, _foreignKeysFeedbacker, _indicesFeedbacker);
        final TableInfo _existingFeedbacker = TableInfo.read(_db, "feedbacker");
        if (! _infoFeedbacker.equals(_existingFeedbacker)) {
          throw new IllegalStateException("Migration didn't properly handle feedbacker(leela.feedback.app.models.Uploading.FeedbackerData).\n"
                  + " Expected:\n" + _infoFeedbacker + "\n"
                  + " Found:\n" + _existingFeedbacker);
        }
      }
    }, "08dc952c4e6efe5679e6d8d3180b22d9", "8d9df602ebcef59aac40fa400da16d24");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feedbacker");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feedbacker`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM return freed pages to the disk; VACUUM is skipped while an outer
      // transaction is still open, since SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedbackerDao feedbackerDao() {
    // Unlocked fast path; the recheck under the lock keeps two threads from each building a DAO.
    if (_feedbackerDao != null) {
      return _feedbackerDao;
    } else {
      synchronized(this) {
        if(_feedbackerDao == null) {
          _feedbackerDao = new FeedbackerDao_Impl(this);
        }
        return _feedbackerDao;
      }
    }
  }
}
