/*
 * Concrete FeedbackOptionDB that tells Room how to create, drop, open and check the
 * feedback_options table. createOpenHelper wraps those steps in a RoomOpenHelper delegate, which
 * Room drives when the file is created, opened or migrated. After a migration, validateMigration
 * compares the live table with the expected column set and refuses to continue if they differ. The
 * invalidation tracker watches the same single table. feedbackOptionDao hands out one DAO per
 * database instance.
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

public final class FeedbackOptionDB_Impl extends FeedbackOptionDB {
  private volatile FeedbackOptionDao _feedbackOptionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed here has to match the version in the @Database annotation. Otherwise the open
    // helper sees a version change on every open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns, types and NOT NULL flags here must stay in step with validateMigration
        // below, or a migrated database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feedback_options` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `satisfaction_score` INTEGER NOT NULL, `imagePath` TEXT, `imageURL` TEXT, `title` TEXT, `flow` TEXT, `mapid` INTEGER NOT NULL, `pk` INTEGER NOT NULL, `endOfSurvey` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed at the end of this constructor call. On
        // open, RoomOpenHelper compares the two to detect a schema that changed while the version
        // number stayed the same.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c1d1a4653ef6ebe66ab5c8108470be34')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `feedback_options`");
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
        // The open database is stored and the invalidation tracker set up before user callbacks
        // run, so those callbacks can already issue queries.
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
        // Runs before a migration and drops Room's full-text-search sync triggers, so that
        // migration steps can change tables freely.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, an SQL type, a NOT NULL flag and a position in the primary
        // key. Here id is 1 (the only key column) and every other column is 0.
        final HashMap<String, TableInfo.Column> _columnsFeedbackOptions = new HashMap<String, TableInfo.Column>(9);
        _columnsFeedbackOptions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeedbackOptions.put("satisfaction_score", new TableInfo.Column("satisfaction_score", "INTEGER", true, 0));
        _columnsFeedbackOptions.put("imagePath", new TableInfo.Column("imagePath", "TEXT", false, 0));
        _columnsFeedbackOptions.put("imageURL", new TableInfo.Column("imageURL", "TEXT", false, 0));
        _columnsFeedbackOptions.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFeedbackOptions.put("flow", new TableInfo.Column("flow", "TEXT", false, 0));
        _columnsFeedbackOptions.put("mapid", new TableInfo.Column("mapid", "INTEGER", true, 0));
        _columnsFeedbackOptions.put("pk", new TableInfo.Column("pk", "INTEGER", true, 0));
        _columnsFeedbackOptions.put("endOfSurvey", new TableInfo.Column("endOfSurvey", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedbackOptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedbackOptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedbackOptions = new TableInfo("feedback_options", _columnsFeedbackOptions, _foreignKeysFeedbackOptions, _indicesFeedbackOptions);
        final TableInfo _existingFeedbackOptions = TableInfo.read(_db, "feedback_options");
        // Any mismatch in a column's name, type, nullability or key position, or in the foreign
        // keys or indices, stops the open with an exception that shows both schemas.
        if (! _infoFeedbackOptions.equals(_existingFeedbackOptions)) {
          throw new IllegalStateException("Migration didn't properly handle feedback_options(leela.feedback.app.models.FeedbackOptions).\n"
                  + " Expected:\n" + _infoFeedbackOptions + "\n"
                  + " Found:\n" + _existingFeedbackOptions);
        }
      }
    }, "c1d1a4653ef6ebe66ab5c8108470be34", "1851819b175e8f5397bdd4c2c6cb300b");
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
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feedback_options");
  }

  @Override
  public void clearAllTables() {
    // Unlike the DAO calls, this method refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feedback_options`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the delete, a full WAL checkpoint is run and then VACUUM, to shrink the file. VACUUM
      // is skipped while a transaction is still open, because SQLite does not allow it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedbackOptionDao feedbackOptionDao() {
    // Double-checked locking: the volatile field lets callers skip the lock once the DAO exists,
    // and the second check under the lock stops two threads from each creating one.
    if (_feedbackOptionDao != null) {
      return _feedbackOptionDao;
    } else {
      synchronized(this) {
        if(_feedbackOptionDao == null) {
          _feedbackOptionDao = new FeedbackOptionDao_Impl(this);
        }
        return _feedbackOptionDao;
      }
    }
  }
}
