/*
 * Stores, reads and deletes OverallData rows in the overall_data table through the Room database
 * passed to the constructor. The constructor builds one insertion adapter and two reusable delete
 * statements over that database. Each write method borrows one of them and runs inside its own
 * transaction, so a failure rolls the write back. The two read methods run a SELECT, copy every
 * cursor row column by column into a new OverallData, and close the cursor and release the query
 * in a finally block. The column list in the insert text and the bind indices must stay in the
 * same order.
 */
package leela.feedback.app.Database.UploadingDatabase;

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

import leela.feedback.app.models.Uploading.OverallData;

/*
 * DAO for the [overall_data] table
 * */

public final class OverallDao_Impl implements OverallDao {
  /**
   * Database that every statement and transaction here runs against; the three helper fields below
   * are all built on it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes one OverallData per call, using the INSERT OR REPLACE text and the bind method defined
   * in the constructor.
   */
  private final EntityInsertionAdapter __insertionAdapterOfOverallData;

  /**
   * Reusable compiled statement that empties the whole table; acquired and released around each
   * use.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveItem;

  /**
   * Reusable compiled statement that deletes the rows with one mapid; its single parameter is
   * bound again on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public OverallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOverallData = new EntityInsertionAdapter<OverallData>(__db) {
      @Override
      public String createQuery() {
        // Twenty placeholders, filled in order by bind indices 1 to 20. nullif turns an id of 0
        // into NULL, so an object whose id is 0 is written without that value, while any other id,
        // say 7, is written as 7. OR REPLACE makes a row that clashes on a unique key be removed
        // and replaced by the new one.
        return "INSERT OR REPLACE INTO `overall_data`(`id`,`mapid`,`comment`,`referto`,`timestamp`,`bill`,`amount`,`nps`,`feedback_form`,`remarks`,`table`,`feedback_id`,`tag`,`feedbackStart`,`otpSent`,`optVerified`,`isTask`,`isTaskVerified`,`url`,`referto_email`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OverallData value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMapid());
        // A missing string is bound with bindNull instead of bindString, so the column stores
        // NULL; the same pattern repeats for every String field below.
        if (value.getComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComment());
        }
        if (value.getReferto() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReferto());
        }
        stmt.bindLong(5, value.getTimestamp());
        if (value.getBill() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBill());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAmount());
        }
        stmt.bindLong(8, value.getNps());
        stmt.bindLong(9, value.getFeedback_form());
        if (value.getRemarks() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRemarks());
        }
        if (value.getTable() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTable());
        }
        if (value.getFeedback_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFeedback_id());
        }
        if (value.getTag() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTag());
        }
        stmt.bindLong(14, value.getFeedbackStart());
        // Booleans are stored as integers, true as 1 and false as 0, matching the != 0 test used
        // when rows are read back.
        final int _tmp;
        _tmp = value.isOtpSent() ? 1 : 0;
        stmt.bindLong(15, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isOptVerified() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isTask() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTaskVerified() ? 1 : 0;
        stmt.bindLong(18, _tmp_3);
        if (value.getUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUrl());
        }
        if (value.getReferto_email() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getReferto_email());
        }
      }
    };
    // No WHERE clause, so this statement clears every row rather than one entry.
    this.__preparedStmtOfRemoveItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM overall_data";
        return _query;
      }
    };
    this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM overall_data WHERE mapid =?";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(OverallData overallData) {
    // Checks it is not called from inside a suspending Room transaction, then opens a transaction
    // of its own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOverallData.insert(overallData);
      // Success is marked only after the insert returns; if insert throws, endTransaction in
      // finally rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeItem() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; it is handed back in finally after the transaction ends, even
    // when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveItem.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row of overall_data; on an empty table it simply changes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveItem.release(_stmt);
    }
  }

  @Override
  public void remove(int mapid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    // Binds mapid to the only placeholder, index 1; for example remove(4) deletes each row whose
    // mapid is 4, and a mapid with no rows changes nothing.
    _stmt.bindLong(_argIndex, mapid);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemove.release(_stmt);
    }
  }

  @Override
  public List<OverallData> getAllItems() {
    final String _sql = "SELECT * FROM overall_data";
    // Borrows a pooled query object with zero argument slots; it is released in finally so the
    // pool gets it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; a missing column makes the
      // lookup throw rather than read the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfReferto = CursorUtil.getColumnIndexOrThrow(_cursor, "referto");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBill = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfNps = CursorUtil.getColumnIndexOrThrow(_cursor, "nps");
      final int _cursorIndexOfFeedbackForm = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_form");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfTable = CursorUtil.getColumnIndexOrThrow(_cursor, "table");
      final int _cursorIndexOfFeedbackId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfFeedbackStart = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackStart");
      final int _cursorIndexOfOtpSent = CursorUtil.getColumnIndexOrThrow(_cursor, "otpSent");
      final int _cursorIndexOfOptVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "optVerified");
      final int _cursorIndexOfIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "isTask");
      final int _cursorIndexOfIsTaskVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaskVerified");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRefertoEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "referto_email");
      // Sized from the row count so adding rows never regrows the list; an empty table gives an
      // empty list, not null.
      final List<OverallData> _result = new ArrayList<OverallData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OverallData _item;
        _item = new OverallData();
        final int _tmpId;
        // Each row becomes a fresh OverallData filled through its setters, covering the same
        // twenty columns that insertItems writes.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpReferto;
        _tmpReferto = _cursor.getString(_cursorIndexOfReferto);
        _item.setReferto(_tmpReferto);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpBill;
        _tmpBill = _cursor.getString(_cursorIndexOfBill);
        _item.setBill(_tmpBill);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final int _tmpNps;
        _tmpNps = _cursor.getInt(_cursorIndexOfNps);
        _item.setNps(_tmpNps);
        final int _tmpFeedback_form;
        _tmpFeedback_form = _cursor.getInt(_cursorIndexOfFeedbackForm);
        _item.setFeedback_form(_tmpFeedback_form);
        final String _tmpRemarks;
        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _item.setRemarks(_tmpRemarks);
        final String _tmpTable;
        _tmpTable = _cursor.getString(_cursorIndexOfTable);
        _item.setTable(_tmpTable);
        final String _tmpFeedback_id;
        _tmpFeedback_id = _cursor.getString(_cursorIndexOfFeedbackId);
        _item.setFeedback_id(_tmpFeedback_id);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final long _tmpFeedbackStart;
        _tmpFeedbackStart = _cursor.getLong(_cursorIndexOfFeedbackStart);
        _item.setFeedbackStart(_tmpFeedbackStart);
        final boolean _tmpOtpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOtpSent);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false, the reverse
        // of the 1/0 written by bind.
        _tmpOtpSent = _tmp != 0;
        _item.setOtpSent(_tmpOtpSent);
        final boolean _tmpOptVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOptVerified);
        _tmpOptVerified = _tmp_1 != 0;
        _item.setOptVerified(_tmpOptVerified);
        final boolean _tmpIsTask;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTask);
        _tmpIsTask = _tmp_2 != 0;
        _item.setTask(_tmpIsTask);
        final boolean _tmpIsTaskVerified;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTaskVerified);
        _tmpIsTaskVerified = _tmp_3 != 0;
        _item.setTaskVerified(_tmpIsTaskVerified);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpReferto_email;
        _tmpReferto_email = _cursor.getString(_cursorIndexOfRefertoEmail);
        _item.setReferto_email(_tmpReferto_email);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run both after a normal return and when mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<OverallData> getItemsByMapid(int mapid) {
    // Same row mapping as getAllItems, limited to rows whose mapid equals the argument.
    final String _sql = "SELECT * FROM overall_data WHERE mapid =? ORDER BY mapid ASC";
    // Pooled query with one argument slot, filled at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the requested mapid; for example getItemsByMapid(3) returns only rows with mapid 3, or
    // an empty list when none exist.
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfReferto = CursorUtil.getColumnIndexOrThrow(_cursor, "referto");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfBill = CursorUtil.getColumnIndexOrThrow(_cursor, "bill");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
      final int _cursorIndexOfNps = CursorUtil.getColumnIndexOrThrow(_cursor, "nps");
      final int _cursorIndexOfFeedbackForm = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_form");
      final int _cursorIndexOfRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "remarks");
      final int _cursorIndexOfTable = CursorUtil.getColumnIndexOrThrow(_cursor, "table");
      final int _cursorIndexOfFeedbackId = CursorUtil.getColumnIndexOrThrow(_cursor, "feedback_id");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfFeedbackStart = CursorUtil.getColumnIndexOrThrow(_cursor, "feedbackStart");
      final int _cursorIndexOfOtpSent = CursorUtil.getColumnIndexOrThrow(_cursor, "otpSent");
      final int _cursorIndexOfOptVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "optVerified");
      final int _cursorIndexOfIsTask = CursorUtil.getColumnIndexOrThrow(_cursor, "isTask");
      final int _cursorIndexOfIsTaskVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaskVerified");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfRefertoEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "referto_email");
      final List<OverallData> _result = new ArrayList<OverallData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final OverallData _item;
        _item = new OverallData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        _item.setComment(_tmpComment);
        final String _tmpReferto;
        _tmpReferto = _cursor.getString(_cursorIndexOfReferto);
        _item.setReferto(_tmpReferto);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        final String _tmpBill;
        _tmpBill = _cursor.getString(_cursorIndexOfBill);
        _item.setBill(_tmpBill);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        final int _tmpNps;
        _tmpNps = _cursor.getInt(_cursorIndexOfNps);
        _item.setNps(_tmpNps);
        final int _tmpFeedback_form;
        _tmpFeedback_form = _cursor.getInt(_cursorIndexOfFeedbackForm);
        _item.setFeedback_form(_tmpFeedback_form);
        final String _tmpRemarks;
        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _item.setRemarks(_tmpRemarks);
        final String _tmpTable;
        _tmpTable = _cursor.getString(_cursorIndexOfTable);
        _item.setTable(_tmpTable);
        final String _tmpFeedback_id;
        _tmpFeedback_id = _cursor.getString(_cursorIndexOfFeedbackId);
        _item.setFeedback_id(_tmpFeedback_id);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        _item.setTag(_tmpTag);
        final long _tmpFeedbackStart;
        _tmpFeedbackStart = _cursor.getLong(_cursorIndexOfFeedbackStart);
        _item.setFeedbackStart(_tmpFeedbackStart);
        final boolean _tmpOtpSent;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOtpSent);
        _tmpOtpSent = _tmp != 0;
        _item.setOtpSent(_tmpOtpSent);
        final boolean _tmpOptVerified;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOptVerified);
        _tmpOptVerified = _tmp_1 != 0;
        _item.setOptVerified(_tmpOptVerified);
        final boolean _tmpIsTask;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTask);
        _tmpIsTask = _tmp_2 != 0;
        _item.setTask(_tmpIsTask);
        final boolean _tmpIsTaskVerified;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTaskVerified);
        _tmpIsTaskVerified = _tmp_3 != 0;
        _item.setTaskVerified(_tmpIsTaskVerified);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpReferto_email;
        _tmpReferto_email = _cursor.getString(_cursorIndexOfRefertoEmail);
        _item.setReferto_email(_tmpReferto_email);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanup calls sit in finally, so the cursor and the pooled query are freed even when
      // a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
