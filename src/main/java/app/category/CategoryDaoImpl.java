/*
 * Reads and writes the `categories` table for the category DAO, mapping each row to CategoryCached
 * and storing its three booleans as 0/1 integers. Every write runs inside its own transaction:
 * setTransactionSuccessful is reached only if the statement returns without throwing, and
 * endTransaction then commits or rolls back. getAllCategories and insert are suspending calls run
 * through CoroutinesRoom. The other methods block and refuse to run inside a suspending
 * transaction. Rows are never deleted here: the `removed` flag is set or cleared, and the listing
 * skips rows where it is 1.
 */
package app.category;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import pl.weldevo.notepad.features.category.data.local.model.CategoryCached;

public final class CategoryDaoImpl implements CategoryDao {
  private final RoomDatabase database;

  /**
   * Used only by insert; it writes all six columns from one entity.
   */
  private final EntityInsertionAdapter<CategoryCached> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<CategoryCached> updateAdapter;

  /**
   * Each SharedSQLiteStatement keeps one compiled statement for reuse, so every acquire must be
   * paired with a release in a finally block.
   */
  private final SharedSQLiteStatement markRemovedStatement;

  private final SharedSQLiteStatement markRestoredStatement;

  private final SharedSQLiteStatement updateTitleStatement;

  private final SharedSQLiteStatement updateLockedStatement;

  private final SharedSQLiteStatement updatePositionStatement;

  public CategoryDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<CategoryCached>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, and any other id is written as given. OR REPLACE
        // overwrites the row that has the same id, as the DAO's REPLACE strategy declares.
        return "INSERT OR REPLACE INTO `categories` (`id`,`position`,`title`,`isDefault`,`removed`,`isLocked`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CategoryCached entity) {
        // Bind indexes follow the column list in createQuery, so reordering one without the other
        // writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        // A null title is written as SQL NULL, and the reading side maps NULL back to null.
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        final int _tmp;
        // Booleans go in as integers, so isDefault true is stored as 1 and false as 0.
        _tmp = entity.isDefault() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getRemoved() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isLocked() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CategoryCached>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement and undo its changes instead of
        // replacing the other row.
        return "UPDATE OR ABORT `categories` SET `id` = ?,`position` = ?,`title` = ?,`isDefault` = ?,`removed` = ?,`isLocked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final CategoryCached entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPosition());
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        final int _tmp;
        _tmp = entity.isDefault() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getRemoved() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isLocked() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        // The seventh parameter repeats the id for the WHERE clause, so the row is matched by the
        // entity's id, and `id` = ? in SET writes that same value back.
        statement.bindLong(7, entity.getId());
      }
    };
    this.markRemovedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the flag instead of deleting the row; getAllCategories leaves such rows out.
        final String _query = "UPDATE categories SET removed = 1 WHERE id =?";
        return _query;
      }
    };
    this.markRestoredStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the flag so the row appears in getAllCategories again.
        final String _query = "UPDATE categories SET removed = 0 WHERE id =?";
        return _query;
      }
    };
    this.updateTitleStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE categories SET title = ? WHERE id =?";
        return _query;
      }
    };
    this.updateLockedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE categories SET isLocked = ? WHERE id =?";
        return _query;
      }
    };
    this.updatePositionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE categories SET position = ? WHERE id =?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed because every column maps to a primitive or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAllCategories(final Continuation<? super List<CategoryCached>> p) {
    // Rows with removed = 1 are skipped, and the rest come back by ascending position: stored
    // positions 2, 0, 1 return in the order 0, 1, 2.
    final String _sql = "SELECT * FROM categories WHERE removed = 0 ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets cancelling the calling coroutine also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the query is not wrapped in a transaction; the callable runs off the caller's
    // thread and its list resumes the continuation.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<CategoryCached>>() {
      @Override
      public List<CategoryCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name rather than by SELECT * order, and a missing column
          // throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
          final int _cursorIndexOfRemoved = CursorUtil.getColumnIndexOrThrow(_cursor, "removed");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
          // The list is presized to the cursor's row count, so it does not need to grow while rows
          // are added.
          final List<CategoryCached> _result = new ArrayList<CategoryCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryCached _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpTitle;
            // The null check keeps a NULL title as null instead of reading it as a string.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            // Any non-zero stored value reads as true, so 1 and 2 both become true.
            _tmpIsDefault = _tmp != 0;
            final boolean _tmpRemoved;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfRemoved);
            _tmpRemoved = _tmp_1 != 0;
            final boolean _tmpIsLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_2 != 0;
            _item = new CategoryCached(_tmpId,_tmpPosition,_tmpTitle,_tmpIsDefault,_tmpRemoved,_tmpIsLocked);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The finally block closes the cursor and returns the pooled query even when mapping a
          // row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p);
  }

  @Override
  public void setCategoryVisibility(final int id, final boolean isLocked) {
    // This is a blocking call, and Room throws if it is made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // The compiled statement is shared, so it is released in the finally block below and must not
    // be touched after that.
    final SupportSQLiteStatement _stmt = updateLockedStatement.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isLocked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      // The count of affected rows is ignored, so an unknown id changes nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateLockedStatement.release(_stmt);
    }
  }

  @Override
  public int getCount() {
    // Counts only rows flagged isDefault, whether removed or not; an empty table gives 0.
    final String _sql = "SELECT COUNT(*) FROM categories WHERE isDefault=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the else branch covers only an empty cursor.
      if (_cursor.moveToFirst()) {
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
  public Object insert(final CategoryCached category, final Continuation<? super Long> p) {
    // true runs the callable inside a transaction on Room's transaction executor.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // Returns the rowid SQLite reports for the written row; for an id of 0 that is the newly
          // assigned id, and for an existing id the old row has been replaced.
          final Long _result = insertAdapter.insertAndReturnId(category);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, p);
  }

  @Override
  public void rename(final int id, final String title) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateTitleStatement.acquire();
    int _argIndex = 1;
    // A null title is bound as NULL, which clears the stored title.
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateTitleStatement.release(_stmt);
    }
  }

  @Override
  public void updatePosition(final int id, final int position) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updatePositionStatement.acquire();
    int _argIndex = 1;
    // The position is bound first because the SET placeholder comes before the WHERE placeholder
    // in the query.
    _stmt.bindLong(_argIndex, position);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updatePositionStatement.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    database.assertNotSuspendingTransaction();
    // Uses the statement that sets removed = 1, so the row stays in the table and can be brought
    // back.
    final SupportSQLiteStatement _stmt = markRemovedStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markRemovedStatement.release(_stmt);
    }
  }

  @Override
  public void deleteCategoryById(final long id) {
    database.assertNotSuspendingTransaction();
    // Uses the statement that sets removed back to 0, so the category shows up again in
    // getAllCategories.
    final SupportSQLiteStatement _stmt = markRestoredStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      markRestoredStatement.release(_stmt);
    }
  }
}
