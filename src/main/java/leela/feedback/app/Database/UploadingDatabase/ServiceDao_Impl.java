/*
 * Implements ServiceDao on top of a Room database for the service_data table, whose rows carry id,
 * mapid, service and rating. Writes go through one insertion adapter and two shared delete
 * statements that the constructor builds once, and each write runs inside its own transaction.
 * Reads build a fresh query, walk the cursor and copy each row into a new ServiceData. All methods
 * share the single RoomDatabase passed in and, per Room's checks, must not be called while a
 * suspending transaction is open.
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

import leela.feedback.app.models.Uploading.ServiceData;

public final class ServiceDao_Impl implements ServiceDao {
  private final RoomDatabase __db;

  /**
   * Binds a ServiceData to the insert statement and is reused for every insertService call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfServiceData;

  private final SharedSQLiteStatement __preparedStmtOfRemoveService;

  private final SharedSQLiteStatement __preparedStmtOfRemove;

  public ServiceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    __insertionAdapterOfServiceData = new EntityInsertionAdapter<ServiceData>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new object with the default id lets the database
        // pick the key rather than storing 0; OR REPLACE overwrites an existing row that clashes
        // on a unique key, so inserting id 7 twice keeps only the second row.
        return "INSERT OR REPLACE INTO `service_data`(`id`,`mapid`,`service`,`rating`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceData value) {
        // Placeholder indexes 1 to 4 must follow the column order in createQuery; null strings are
        // bound as SQL NULL rather than passed to bindString.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMapid());
        if (value.getService() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getService());
        }
        if (value.getRating() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRating());
        }
      }
    };
    // Prepared once and shared; acquire and release hand out the compiled statement, so repeated
    // deletes don't recompile the SQL.
    __preparedStmtOfRemoveService = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM service_data";
        return _query;
      }
    };
    __preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM service_data WHERE mapid =?";
        return _query;
      }
    };
  }

  @Override
  public void insertService(ServiceData serviceData) {
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if setTransactionSuccessful runs; an exception from insert
    // skips that call, and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceData.insert(serviceData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeService() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveService.acquire();
    __db.beginTransaction();
    try {
      // Clears every row; on an empty table it simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is returned even when the delete throws.
      __preparedStmtOfRemoveService.release(_stmt);
    }
  }

  @Override
  public void remove(int mapid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
    int _argIndex = 1;
    // The mapid is bound before the transaction opens; rows with any other mapid are untouched,
    // and a mapid with no rows deletes nothing.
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
  public List<ServiceData> getAllServices() {
    final String _sql = "SELECT * FROM service_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name once, so the SELECT * column order does not matter; a
      // missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<ServiceData> _result = new ArrayList<ServiceData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServiceData _item;
        _item = new ServiceData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpService;
        // getString returns null for a NULL column, so service and rating may come back null,
        // while id and mapid are read as int.
        _tmpService = _cursor.getString(_cursorIndexOfService);
        _item.setService(_tmpService);
        final String _tmpRating;
        _tmpRating = _cursor.getString(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed in finally, even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ServiceData> getServiceByMapid(int mapid) {
    final String _sql = "SELECT * FROM service_data WHERE mapid =? ORDER BY mapid ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Every row returned has this mapid; the row mapping below matches getAllServices.
    _statement.bindLong(_argIndex, mapid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMapid = CursorUtil.getColumnIndexOrThrow(_cursor, "mapid");
      final int _cursorIndexOfService = CursorUtil.getColumnIndexOrThrow(_cursor, "service");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final List<ServiceData> _result = new ArrayList<ServiceData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ServiceData _item;
        _item = new ServiceData();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpMapid;
        _tmpMapid = _cursor.getInt(_cursorIndexOfMapid);
        _item.setMapid(_tmpMapid);
        final String _tmpService;
        _tmpService = _cursor.getString(_cursorIndexOfService);
        _item.setService(_tmpService);
        final String _tmpRating;
        _tmpRating = _cursor.getString(_cursorIndexOfRating);
        _item.setRating(_tmpRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
