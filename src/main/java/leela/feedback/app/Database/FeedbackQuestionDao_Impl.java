/*
 * Stores and reads feedback question rows in the feedback_question table through the Room database
 * handle passed to the constructor. Writes go through a prepared insert-or-replace adapter and a
 * shared delete-all statement. Each write is wrapped in a transaction that commits only when
 * setTransactionSuccessful runs before endTransaction. Reads bind an int into a pooled query, look
 * up column indexes by name, and turn each cursor row into a FeedbackQuestions object whose id is
 * assigned after construction. The three filtered mapid list queries differ only in the detail and
 * pre_sales flags they filter on.
 */
package leela.feedback.app.Database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import leela.feedback.app.models.FeedbackQuestions;

/**
 * Every public method starts with assertNotSuspendingTransaction, so all are plain blocking calls.
 * Each write opens its own transaction and each read its own cursor. No state is kept between
 * calls beyond the two prepared helpers.
 */
public final class FeedbackQuestionDao_Impl implements FeedbackQuestionDao {
  /**
   * The single database handle used for every transaction, statement and query in this class.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once per instance and reused for each insert; its SQL and bind order come from the
   * anonymous subclass in the constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFeedbackQuestions;

  /**
   * Holds one reusable DELETE statement; acquire and release are paired around each use so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveFeedbackQuestions;

  public FeedbackQuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFeedbackQuestions = new EntityInsertionAdapter<FeedbackQuestions>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes on a key or unique constraint,
        // then writes the new one. nullif(?, 0) turns an id of 0 into NULL, so an object with id 0
        // does not write a literal 0 key. Any other id, such as 7, is written as is and replaces
        // row 7.
        return "INSERT OR REPLACE INTO `feedback_question`(`id`,`title`,`mapid`,`pk`,`type`,`detail`,`compulsary_question`,`pre_sales`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FeedbackQuestions value) {
        // Parameter positions 1 to 8 must follow the column order in createQuery; changing either
        // side alone writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        // A null title is bound as SQL NULL instead of being passed to bindString.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        stmt.bindLong(3, value.getMapid());
        stmt.bindLong(4, value.getPk());
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        // Booleans are stored as integers, true as 1 and false as 0; the readers turn them back
        // into booleans by testing for nonzero.
        stmt.bindLong(6, (value.isDetail() ? 1L : 0L));
        stmt.bindLong(7, (value.isCompulsary_question() ? 1L : 0L));
        stmt.bindLong(8, (value.isPre_sales() ? 1L : 0L));
      }
    };
    this.__preparedStmtOfRemoveFeedbackQuestions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, since there is no WHERE clause; the table itself stays.
        final String _query = "DELETE FROM feedback_question";
        return _query;
      }
    };
  }

  @Override
  public void insertFeedbackQuestion(FeedbackQuestions feedbackQuestions) {
    // Room check that fails fast when a suspending transaction is in progress, before this
    // blocking call starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfFeedbackQuestions.insert(feedbackQuestions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeFeedbackQuestions() {
    __db.assertNotSuspendingTransaction();
    // Acquired before beginTransaction and released in finally after endTransaction, so the shared
    // statement goes back to the helper even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFeedbackQuestions.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of removed rows, but the count is dropped here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFeedbackQuestions.release(_stmt);
    }
  }

  @Override
  public List<FeedbackQuestions> getQuestionByMapid(final int mapid) {
    // Matches every flag combination for the mapid, in ascending id order.
    final String _sql = "SELECT * FROM feedback_question WHERE mapid =? ORDER BY id ASC";
    // Borrows a pooled query object with one argument slot; it is released in finally after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. The lookup throws if the
      // result of SELECT * lacks one of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfCompulsaryQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "compulsary_question");
      final int _cursorIndexOfPreSales = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_sales");
      // The capacity comes from the row count; when nothing matches, the method returns an empty
      // list, not null.
      final List<FeedbackQuestions> _result = new ArrayList<FeedbackQuestions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        final int _tmpPk;
        _tmpPk = _cursor.getInt(_cursorIndexOfPk);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpDetail;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetail);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        _tmpDetail = _tmp != 0;
        final boolean _tmpCompulsary_question;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompulsaryQuestion);
        _tmpCompulsary_question = _tmp_1 != 0;
        final boolean _tmpPre_sales;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPreSales);
        _tmpPre_sales = _tmp_2 != 0;
        final FeedbackQuestions _item;
        // The constructor takes every column except id, so id is copied onto the public field
        // afterwards from the same row.
        _item = new FeedbackQuestions(_tmpTitle,_tmpMapid,_tmpPk,_tmpType,_tmpDetail,_tmpCompulsary_question,_tmpPre_sales);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FeedbackQuestions getQuestionByPk(final int pk) {
    // There is no ORDER BY, so when several rows share a pk, only the first row SQLite returns is
    // mapped and the rest are ignored.
    final String _sql = "SELECT * FROM feedback_question Where pk =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pk);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfCompulsaryQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "compulsary_question");
      final int _cursorIndexOfPreSales = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_sales");
      final FeedbackQuestions _result;
      // moveToFirst is false for an empty result, so the method returns null instead of throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        final int _tmpPk;
        _tmpPk = _cursor.getInt(_cursorIndexOfPk);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpDetail;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetail);
        _tmpDetail = _tmp != 0;
        final boolean _tmpCompulsary_question;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompulsaryQuestion);
        _tmpCompulsary_question = _tmp_1 != 0;
        final boolean _tmpPre_sales;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPreSales);
        _tmpPre_sales = _tmp_2 != 0;
        _result = new FeedbackQuestions(_tmpTitle,_tmpMapid,_tmpPk,_tmpType,_tmpDetail,_tmpCompulsary_question,_tmpPre_sales);
        _result.id = _cursor.getInt(_cursorIndexOfId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getFeedbackQuestionSize() {
    // COUNT(*) yields one row even for an empty table (holding 0), so the 0 branch below only
    // guards a cursor with no first row.
    final String _sql = "SELECT COUNT(*) FROM feedback_question";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Read by position 0, since the count column has no name to look up.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeedbackQuestions> getAllFeedbackQuestions(final int mapid) {
    // Keeps only rows with detail 0 and pre_sales 0 for the mapid. For example, a row with mapid 3
    // and detail 1 shows up in getAllDetailQuestions(3) instead.
    final String _sql = "SELECT * FROM feedback_question WHERE (mapid =?) AND (detail=0) AND (pre_sales=0) ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfCompulsaryQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "compulsary_question");
      final int _cursorIndexOfPreSales = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_sales");
      final List<FeedbackQuestions> _result = new ArrayList<FeedbackQuestions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        final int _tmpPk;
        _tmpPk = _cursor.getInt(_cursorIndexOfPk);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpDetail;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetail);
        _tmpDetail = _tmp != 0;
        final boolean _tmpCompulsary_question;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompulsaryQuestion);
        _tmpCompulsary_question = _tmp_1 != 0;
        final boolean _tmpPre_sales;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPreSales);
        _tmpPre_sales = _tmp_2 != 0;
        final FeedbackQuestions _item;
        _item = new FeedbackQuestions(_tmpTitle,_tmpMapid,_tmpPk,_tmpType,_tmpDetail,_tmpCompulsary_question,_tmpPre_sales);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeedbackQuestions> getAllDetailQuestions(final int mapid) {
    // Same mapping as the other list queries; only the filter differs, here detail 1 and pre_sales
    // 0.
    final String _sql = "SELECT * FROM feedback_question WHERE (mapid =?) AND (detail=1) AND (pre_sales=0) ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfCompulsaryQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "compulsary_question");
      final int _cursorIndexOfPreSales = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_sales");
      final List<FeedbackQuestions> _result = new ArrayList<FeedbackQuestions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        final int _tmpPk;
        _tmpPk = _cursor.getInt(_cursorIndexOfPk);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpDetail;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetail);
        _tmpDetail = _tmp != 0;
        final boolean _tmpCompulsary_question;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompulsaryQuestion);
        _tmpCompulsary_question = _tmp_1 != 0;
        final boolean _tmpPre_sales;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPreSales);
        _tmpPre_sales = _tmp_2 != 0;
        final FeedbackQuestions _item;
        _item = new FeedbackQuestions(_tmpTitle,_tmpMapid,_tmpPk,_tmpType,_tmpDetail,_tmpCompulsary_question,_tmpPre_sales);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FeedbackQuestions> getAllBillTableQuestions(final int mapid) {
    // Filters on detail 0 and pre_sales 1. A row with both flags set matches none of the three
    // filtered queries and is returned only by getQuestionByMapid.
    final String _sql = "SELECT * FROM feedback_question WHERE (mapid =?) AND (detail=0) AND (pre_sales=1) ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfPk = CursorUtil.getColumnIndexOrThrow(_cursor, "pk");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfCompulsaryQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "compulsary_question");
      final int _cursorIndexOfPreSales = CursorUtil.getColumnIndexOrThrow(_cursor, "pre_sales");
      final List<FeedbackQuestions> _result = new ArrayList<FeedbackQuestions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        final int _tmpPk;
        _tmpPk = _cursor.getInt(_cursorIndexOfPk);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final boolean _tmpDetail;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDetail);
        _tmpDetail = _tmp != 0;
        final boolean _tmpCompulsary_question;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCompulsaryQuestion);
        _tmpCompulsary_question = _tmp_1 != 0;
        final boolean _tmpPre_sales;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPreSales);
        _tmpPre_sales = _tmp_2 != 0;
        final FeedbackQuestions _item;
        _item = new FeedbackQuestions(_tmpTitle,_tmpMapid,_tmpPk,_tmpType,_tmpDetail,_tmpCompulsary_question,_tmpPre_sales);
        // id is filled from the row after construction, as in the other readers.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the cursor and the pooled query even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
