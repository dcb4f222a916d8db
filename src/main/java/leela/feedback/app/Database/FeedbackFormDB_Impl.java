/*
 * Sets up the Room database for the feedback_form table. createOpenHelper supplies the SQL to
 * create, drop and validate the table and runs any registered callbacks on create and on open. The
 * resulting helper comes from the configuration's factory. The invalidation tracker watches
 * feedback_form alone. clearAllTables deletes every row and compacts the file. feedbackFormDao
 * hands out a single DAO for this instance, which it creates the first time it is asked.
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

public final class FeedbackFormDB_Impl extends FeedbackFormDB {
  private volatile FeedbackFormDao _feedbackFormDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the identity strings that follow let RoomOpenHelper tell a freshly created
    // file from an existing one whose schema does not match. A mismatch is reported when the file
    // is opened instead of failing later during a query.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // open_feedback_mode, isAllowed and surveyForm are INTEGER NOT NULL, so every inserted row
        // must supply them; pk and title may be NULL. id gets a new value from AUTOINCREMENT and
        // values from removed rows are not reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feedback_form` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mapid` INTEGER NOT NULL, `pk` TEXT, `title` TEXT, `open_feedback_mode` INTEGER NOT NULL, `isAllowed` INTEGER NOT NULL, `surveyForm` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity in the row that RoomOpenHelper reads back on later opens; OR
        // REPLACE keeps that row unique.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9c0691726f179aff6f24223c3e02e6ee')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only feedback_form; Room calls this before createAllTables when it rebuilds the
        // schema.
        _db.execSQL("DROP TABLE IF EXISTS `feedback_form`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards onCreate to each registered callback in registration order; a null list means
        // none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored first so the invalidation tracker and the callbacks run against the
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
        // Clears Room's FTS sync triggers ahead of a migration; feedback_form is an ordinary
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 7 matches the seven columns added below. After a migration, the table on disk
        // must match this map exactly, and it must have no foreign keys and no indices. For
        // example, if a migration added an index on mapid, the index sets would differ and opening
        // would throw IllegalStateException listing the expected and the found shape.
        final HashMap<String, TableInfo.Column> _columnsFeedbackForm = new HashMap<String, TableInfo.Column>(7);
        _columnsFeedbackForm.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeedbackForm.put("mapid", new TableInfo.Column("mapid", "INTEGER", true, 0));
        _columnsFeedbackForm.put("pk", new TableInfo.Column("pk", "TEXT", false, 0));
        _columnsFeedbackForm.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFeedbackForm.put("open_feedback_mode", new TableInfo.Column("open_feedback_mode", "INTEGER", true, 0));
        _columnsFeedbackForm.put("isAllowed", new TableInfo.Column("isAllowed", "INTEGER", true, 0));
        _columnsFeedbackForm.put("surveyForm", new TableInfo.Column("surveyForm", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedbackForm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedbackForm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedbackForm = new TableInfo("feedback_form", _columnsFeedbackForm, _foreignKeysFeedbackForm, _indicesFeedbackForm);
        final TableInfo _existingFeedbackForm = TableInfo.read(_db, "feedback_form");
        if (! _infoFeedbackForm.equals(_existingFeedbackForm)) {
          throw new IllegalStateException("Migration didn't properly handle feedback_form(leela.feedback.app.models.FeedbackForm).\n"
                  + " Expected:\n" + _infoFeedbackForm + "\n"
                  + " Found:\n" + _existingFeedbackForm);
        }
      }
    }, "9c0691726f179aff6f24223c3e02e6ee", "ab93d7ed932a7a356317e5b5b836f8d0");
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
    // The empty maps mean no shadow tables or views are tracked, so only feedback_form itself
    // triggers invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feedback_form");
  }

  @Override
  public void clearAllTables() {
    // A call on the main thread fails here before any row is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase, not the raw handle, so the database's own
      // transaction handling applies. endTransaction in finally rolls back if the DELETE throws.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feedback_form`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM can only run outside a transaction, so it is skipped when this call was nested
      // inside a caller's transaction. The checkpoint before it still flushes the log.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedbackFormDao feedbackFormDao() {
    // Returns the cached DAO without locking once it exists. The synchronized block with a second
    // null check keeps two threads from creating two instances.
    if (_feedbackFormDao != null) {
      return _feedbackFormDao;
    } else {
      synchronized(this) {
        if(_feedbackFormDao == null) {
          _feedbackFormDao = new FeedbackFormDao_Impl(this);
        }
        return _feedbackFormDao;
      }
    }
  }
}
