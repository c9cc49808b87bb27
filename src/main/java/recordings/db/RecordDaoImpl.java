/*
 * Each DAO method wraps its work in a Callable and hands it to CoroutinesRoom.execute with the
 * caller's continuation. Writes pass true for inTransaction; reads pass false together with a
 * cancellation signal. The constructor builds the insert, update and delete adapters and the
 * id-delete statement once, and the full-row adapters share bindRecord, so they bind the same ten
 * columns in the same order. Every write body follows one pattern: begin a transaction, run the
 * adapter or statement, mark success, and end in finally. Reads map each cursor row by column name
 * to RecordCached or ItemWithRecordCrossRef, then close the cursor and release the query.
 */
package recordings.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemWithRecordCrossRef;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

/**
 * Room DAO for the `Record` table, plus a read of the `ItemWithRecordCrossRef` links. The entity
 * field id is stored in the record_id column. Every write runs in its own transaction.
 */
public final class RecordDaoImpl extends RecordDao {
  /**
   * This is the database behind every adapter, statement and query here; the write methods also
   * open and end their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * The three insertion adapters bind rows the same way and differ only in their SQL conflict
   * clause: ABORT, REPLACE or IGNORE.
   */
  private final EntityInsertionAdapter<RecordCached> __insertionAdapterOfRecordCached;

  /**
   * REPLACE variant, used by both insertOrReplace overloads.
   */
  private final EntityInsertionAdapter<RecordCached> __insertionAdapterOfRecordCached_1;

  /**
   * IGNORE variant, used by insertIgnore and insertOrIgnore.
   */
  private final EntityInsertionAdapter<RecordCached> __insertionAdapterOfRecordCached_2;

  /**
   * Full-row UPDATE keyed by record_id, used by both update overloads.
   */
  private final EntityDeletionOrUpdateAdapter<RecordCached> __updateAdapterOfRecordCached;

  /**
   * Keyed on id alone, so the other fields of the entity passed to delete play no part.
   */
  private final EntityDeletionOrUpdateAdapter<RecordCached> __deletionAdapterOfRecordCached;

  /**
   * Deletes by a bare id for deleteRecord, so no entity is needed; one compiled statement is lent
   * out by acquire and taken back by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecord;

  /**
   * Everything here is built once per DAO and reused by every call.
   */
  public RecordDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // ABORT variant, used by insert: a row whose record_id already exists makes the statement
    // throw.
    this.__insertionAdapterOfRecordCached = new EntityInsertionAdapter<RecordCached>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so the database assigns the key.
        return "INSERT OR ABORT INTO `Record` (`record_id`,`itemId`,`path`,`name`,`size`,`sizeString`,`duration`,`length`,`date`,`shortDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RecordCached entity) {
        bindRecord(statement, entity);
      }
    };
    this.__insertionAdapterOfRecordCached_1 = new EntityInsertionAdapter<RecordCached>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict SQLite deletes the old row and inserts this one; with an id of 0,
        // nullif gives NULL, so a new key is assigned and no row is replaced.
        return "INSERT OR REPLACE INTO `Record` (`record_id`,`itemId`,`path`,`name`,`size`,`sizeString`,`duration`,`length`,`date`,`shortDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RecordCached entity) {
        bindRecord(statement, entity);
      }
    };
    this.__insertionAdapterOfRecordCached_2 = new EntityInsertionAdapter<RecordCached>(__db) {
      @Override
      public String createQuery() {
        // A conflicting row is skipped without error, and insertAndReturnId then returns -1 for
        // it.
        return "INSERT OR IGNORE INTO `Record` (`record_id`,`itemId`,`path`,`name`,`size`,`sizeString`,`duration`,`length`,`date`,`shortDate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RecordCached entity) {
        bindRecord(statement, entity);
      }
    };
    this.__updateAdapterOfRecordCached = new EntityDeletionOrUpdateAdapter<RecordCached>(__db) {
      @Override
      public String createQuery() {
        // SET rewrites record_id with the same id the WHERE clause matches, so the key never
        // changes. An entity with no matching row updates nothing, for example one with id 0,
        // which the inserts treat as unassigned.
        return "UPDATE OR ABORT `Record` SET `record_id` = ?,`itemId` = ?,`path` = ?,`name` = ?,`size` = ?,`sizeString` = ?,`duration` = ?,`length` = ?,`date` = ?,`shortDate` = ? WHERE `record_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RecordCached entity) {
        bindRecord(statement, entity);
        // Parameter 11 is the WHERE key, the same id as parameter 1.
        statement.bindLong(11, entity.getId());
      }
    };
    this.__deletionAdapterOfRecordCached = new EntityDeletionOrUpdateAdapter<RecordCached>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Record` WHERE `record_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RecordCached entity) {
        // Deleting an id that has no row removes nothing and raises no error.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This is the same delete as the deletion adapter, but it is bound from an id argument
        // instead of an entity.
        final String _query = "DELETE FROM Record WHERE record_id = ?";
        return _query;
      }
    };
  }

  /**
   * Binds the ten columns in table order, 1 to 10: record_id, itemId, path, name, size,
   * sizeString, duration, length, date, shortDate.
   */
  private static void bindRecord(final SupportSQLiteStatement statement,
      final RecordCached entity) {
    // Only the INSERT statements wrap this parameter in nullif; UPDATE and DELETE use the raw id,
    // so there an id of 0 is matched literally.
    statement.bindLong(1, entity.getId());
    statement.bindLong(2, entity.getItemId());
    // Each nullable text column gets bindNull for null and bindString otherwise; the same test
    // repeats for name, sizeString, length, date and shortDate.
    if (entity.getPath() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getPath());
    }
    if (entity.getName() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getName());
    }
    // size and duration are primitives; they are widened to long here and read back with getInt in
    // getAllRecords.
    statement.bindLong(5, entity.getSize());
    if (entity.getSizeString() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getSizeString());
    }
    statement.bindLong(7, entity.getDuration());
    if (entity.getLength() == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, entity.getLength());
    }
    if (entity.getDate() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getDate());
    }
    if (entity.getShortDate() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getShortDate());
    }
  }

  /**
   * No type converters are needed, because every column maps to a long, an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final RecordCached obj, final Continuation<? super Long> $completion) {
    // With true, CoroutinesRoom runs the callable on the database's transaction executor; the
    // explicit begin, success and end below commit the insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // This is the new row's id; when the entity's id is 0, it is the key the database
          // assigned.
          final Long _result = __insertionAdapterOfRecordCached.insertAndReturnId(obj);
          // This line is reached only if the insert returned; if the insert threw, endTransaction
          // in finally rolls back and the exception reaches the suspended caller.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertIgnore(final RecordCached obj, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Unlike insert, a conflict does not throw here: the transaction commits with nothing
          // written and the caller receives -1.
          final Long _result = __insertionAdapterOfRecordCached_2.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrReplace(final RecordCached obj,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRecordCached_1.insertAndReturnId(obj);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrReplace(final List<? extends RecordCached> objects,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction: if any row throws, endTransaction rolls back
          // every row of it, and an empty list commits nothing.
          __insertionAdapterOfRecordCached_1.insert(objects);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrIgnore(final List<? extends RecordCached> objects,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Conflicting rows are skipped one by one while the others in the list are still
          // inserted.
          __insertionAdapterOfRecordCached_2.insert(objects);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final RecordCached obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count that handle returns is discarded, so a missing row goes
          // unreported.
          __updateAdapterOfRecordCached.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends RecordCached> objects,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is bound and run in turn inside the one transaction, so a failure undoes
          // the whole batch.
          __updateAdapterOfRecordCached.handleMultiple(objects);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final RecordCached obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfRecordCached.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRecord(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecord.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // The deleted-row count is discarded, so an absent id simply commits an empty change.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteRecord.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllRecords(final Continuation<? super List<RecordCached>> $completion) {
    // There is no WHERE or ORDER BY, so this returns all rows in whatever order SQLite gives them.
    final String _sql = "SELECT * FROM Record";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read, run without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecordCached>>() {
      @Override
      public List<RecordCached> call() throws Exception {
        // The cursor is read in place, not copied first; the finally below closes it and returns
        // the pooled query even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once per query; a missing column throws before any row
          // is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
          final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfSizeString = CursorUtil.getColumnIndexOrThrow(_cursor, "sizeString");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfShortDate = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDate");
          // The list is sized to the row count; an empty table yields an empty list, never null.
          final List<RecordCached> _result = new ArrayList<RecordCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RecordCached _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpItemId;
            _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
            final String _tmpPath;
            // Nullable text columns test isNull before getString; the same test repeats for name,
            // sizeString, length, date and shortDate.
            if (_cursor.isNull(_cursorIndexOfPath)) {
              _tmpPath = null;
            } else {
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpSize;
            _tmpSize = _cursor.getInt(_cursorIndexOfSize);
            final String _tmpSizeString;
            if (_cursor.isNull(_cursorIndexOfSizeString)) {
              _tmpSizeString = null;
            } else {
              _tmpSizeString = _cursor.getString(_cursorIndexOfSizeString);
            }
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            final String _tmpLength;
            if (_cursor.isNull(_cursorIndexOfLength)) {
              _tmpLength = null;
            } else {
              _tmpLength = _cursor.getString(_cursorIndexOfLength);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            final String _tmpShortDate;
            if (_cursor.isNull(_cursorIndexOfShortDate)) {
              _tmpShortDate = null;
            } else {
              _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
            }
            // Constructor arguments follow the same ten-column order that bindRecord uses.
            _item = new RecordCached(_tmpId,_tmpItemId,_tmpPath,_tmpName,_tmpSize,_tmpSizeString,_tmpDuration,_tmpLength,_tmpDate,_tmpShortDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRecordCrossRefs(
      final Continuation<? super List<ItemWithRecordCrossRef>> $completion) {
    // Reads the whole link table with no filter; each row pairs an id with a record_id.
    final String _sql = "SELECT * FROM ItemWithRecordCrossRef";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Same read setup as getAllRecords: a pooled query, a cancellation signal and no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ItemWithRecordCrossRef>>() {
      @Override
      public List<ItemWithRecordCrossRef> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Here the first column is named id, not record_id; both columns are read as long.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRecordId = CursorUtil.getColumnIndexOrThrow(_cursor, "record_id");
          final List<ItemWithRecordCrossRef> _result = new ArrayList<ItemWithRecordCrossRef>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItemWithRecordCrossRef _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpRecordId;
            _tmpRecordId = _cursor.getLong(_cursorIndexOfRecordId);
            _item = new ItemWithRecordCrossRef(_tmpId,_tmpRecordId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
