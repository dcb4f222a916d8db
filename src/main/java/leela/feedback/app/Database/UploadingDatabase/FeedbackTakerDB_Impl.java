/*
 * Creates the Room database that stores feedback_taker rows: an auto-numbered id, a required
 * mapid, and a nullable employeeName and pin. createOpenHelper connects a RoomOpenHelper delegate
 * for creating, dropping and validating the table to the configured open-helper factory. The
 * tracker watches only feedback_taker, and clearAllTables empties it. feedbackerTakerDao builds
 * the FeedbackTakerDao_Impl below once and passes it this database, which that DAO uses for all of
 * its transactions and queries.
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

public final class FeedbackTakerDB_Impl extends FeedbackTakerDB {
  private volatile FeedbackTakerDao _feedbackTakerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the identity strings after the delegate let RoomOpenHelper detect a file whose
    // schema does not match when it opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column order (id, mapid, employeeName, pin) matches the insert statement in
        // FeedbackTakerDao_Impl. The DAO's reads look columns up by name, so they do not depend on
        // this order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feedback_taker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mapid` INTEGER NOT NULL, `employeeName` TEXT, `pin` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity under a fixed key. OR REPLACE overwrites instead of duplicating on
        // a rebuild.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8b8309eda42f514fdd66ace9b59475b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops feedback_taker so the schema can be recreated.
        _db.execSQL("DROP TABLE IF EXISTS `feedback_taker`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Each registered callback sees onCreate once; if none were registered, mCallbacks is null
        // and nothing runs.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker and the callbacks use it.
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
        // Removes Room's FTS sync triggers before a migration; feedback_taker is not an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Describes the four columns a migrated file must have. Only mapid and the key are
        // not-null, and there are no foreign keys or indices. If an upgrade made pin NOT NULL or
        // dropped employeeName, TableInfo.equals fails and the open throws.
        final HashMap<String, TableInfo.Column> _columnsFeedbackTaker = new HashMap<String, TableInfo.Column>(4);
        _columnsFeedbackTaker.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeedbackTaker.put("mapid", new TableInfo.Column("mapid", "INTEGER", true, 0));
        _columnsFeedbackTaker.put("employeeName", new TableInfo.Column("employeeName", "TEXT", false, 0));
        _columnsFeedbackTaker.put("pin", new TableInfo.Column("pin", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedbackTaker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedbackTaker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedbackTaker = new TableInfo("feedback_taker", _columnsFeedbackTaker, _foreignKeysFeedbackTaker, _indicesFeedbackTaker);
        final TableInfo _existingFeedbackTaker = TableInfo.read(_db, "feedback_taker");
        if (! _infoFeedbackTaker.equals(_existingFeedbackTaker)) {
          throw new IllegalStateException("Migration didn't properly handle feedback_taker(leela.feedback.app.models.Uploading.FeedbackTakerData).\n"
                  + " Expected:\n" + _infoFeedbackTaker + "\n"
                  + " Found:\n" + _existingFeedbackTaker);
        }
      }
    }, "a8b8309eda42f514fdd66ace9b59475b", "11e1bf974eb760fa4c4f668e6fbae157");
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
    // Only writes to feedback_taker are tracked; the empty maps mean no shadow tables or views
    // take part.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feedback_taker");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside the database's transaction, and endTransaction in finally ends it
      // whether execSQL returns or throws.
      _db.execSQL("DELETE FROM `feedback_taker`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM compact the file after rows are removed. VACUUM is skipped while
      // any outer transaction is still open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedbackTakerDao feedbackerTakerDao() {
    // Returns the cached DAO without locking. The synchronized recheck ensures that concurrent
    // first calls share one FeedbackTakerDao_Impl.
    if (_feedbackTakerDao != null) {
      return _feedbackTakerDao;
    } else {
      synchronized(this) {
        if(_feedbackTakerDao == null) {
          _feedbackTakerDao = new FeedbackTakerDao_Impl(this);
        }
        return _feedbackTakerDao;
      }
    }
  }
}
