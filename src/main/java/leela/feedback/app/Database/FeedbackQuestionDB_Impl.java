/*
 * Builds the SQLite open helper for FeedbackQuestionDB. It creates, drops and validates the
 * feedback_question table, keeps an invalidation tracker on that table, clears its rows on request
 * and lazily creates one FeedbackQuestionDao_Impl. RoomOpenHelper receives the version 4 delegate
 * and two identity hash strings, which let it tell when opening whether the file on disk matches
 * this schema. createAllTables runs for a new file, validateMigration checks the table after a
 * migration, and onOpen runs on every open.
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

public final class FeedbackQuestionDB_Impl extends FeedbackQuestionDB {
  private volatile FeedbackQuestionDao _feedbackQuestionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags here must match the TableInfo built in
        // validateMigration, or a migrated database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feedback_question` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `mapid` INTEGER NOT NULL, `pk` INTEGER NOT NULL, `type` TEXT, `detail` INTEGER NOT NULL, `compulsary_question` INTEGER NOT NULL, `pre_sales` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema hash in the master table at fixed row 42, which RoomOpenHelper reads
        // back on later opens to detect a schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f8afb00379e0b54c5b06dc8b0f092af')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `feedback_question`");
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
        // The database reference and the invalidation tracker are set up before the registered
        // callbacks run, so those callbacks can already query the database and have changes
        // observed.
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

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives the name, type, not-null flag and position in the primary key; 1 marks
        // id as the only key column and 0 marks all the others.
        final HashMap<String, TableInfo.Column> _columnsFeedbackQuestion = new HashMap<String, TableInfo.Column>(8);
        _columnsFeedbackQuestion.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFeedbackQuestion.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsFeedbackQuestion.put("mapid", new TableInfo.Column("mapid", "INTEGER", true, 0));
        _columnsFeedbackQuestion.put("pk", new TableInfo.Column("pk", "INTEGER", true, 0));
        _columnsFeedbackQuestion.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsFeedbackQuestion.put("detail", new TableInfo.Column("detail", "INTEGER", true, 0));
        _columnsFeedbackQuestion.put("compulsary_question", new TableInfo.Column("compulsary_question", "INTEGER", true, 0));
        _columnsFeedbackQuestion.put("pre_sales", new TableInfo.Column("pre_sales", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedbackQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedbackQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedbackQuestion = new TableInfo("feedback_question", _columnsFeedbackQuestion, _foreignKeysFeedbackQuestion, _indicesFeedbackQuestion);
        final TableInfo _existingFeedbackQuestion = TableInfo.read(_db, "feedback_question");
        // The comparison covers columns, foreign keys and indices. Any difference, such as title
        // being NOT NULL on disk, throws with both descriptions in the message.
        if (! _infoFeedbackQuestion.equals(_existingFeedbackQuestion)) {
          throw new IllegalStateException("Migration didn't properly handle feedback_question(leela.feedback.app.models.FeedbackQuestions).\n"
                  + " Expected:\n" + _infoFeedbackQuestion + "\n"
                  + " Found:\n" + _existingFeedbackQuestion);
        }
      }
    }, "4f8afb00379e0b54c5b06dc8b0f092af", "ba85b8685283ceaa8b9b60ba4119cf0d");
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
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only feedback_question is tracked; both the shadow-table map and the view map are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "feedback_question");
  }

  @Override
  public void clearAllTables() {
    // Calls made on the main thread are rejected before any row is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `feedback_question`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint flushes the write-ahead log into the database file, and VACUUM then
      // reclaims the freed space. VACUUM is skipped while an outer transaction is still open
      // because SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FeedbackQuestionDao feedbackQuestionDao() {
    // Double-checked locking: the volatile read avoids the lock after the first call, and the
    // second check under the lock keeps two threads from creating two DAOs.
    if (_feedbackQuestionDao != null) {
      return _feedbackQuestionDao;
    } else {
      synchronized(this) {
        if(_feedbackQuestionDao == null) {
          _feedbackQuestionDao = new FeedbackQuestionDao_Impl(this);
        }
        return _feedbackQuestionDao;
      }
    }
  }
}
