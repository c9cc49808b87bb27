package app.category;

import android.database.Cursor;
import android.os.CancellationSignal;

import eh.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import k3.CoroutinesRoom;
import k3.EntityDeletionOrUpdateAdapter;
import k3.EntityInsertionAdapter;
import k3.RoomDatabase;
import k3.RoomSQLiteQuery;
import k3.SharedSQLiteStatement;

import m3.CursorUtil;
import m3.DBUtil;

import o3.SupportSQLiteStatement;

import pl.weldevo.notepad.features.category.data.local.model.CategoryCached;

/**
 * Room DAO for the `categories` table. Each statement object is built once here and reused by the
 * methods below.
 */
public final class CategoryDaoImpl implements CategoryDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<CategoryCached> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<CategoryCached> updateAdapter;

  private final SharedSQLiteStatement markRemovedStatement;

  private final SharedSQLiteStatement markRestoredStatement;

  private final SharedSQLiteStatement updateTitleStatement;

  private final SharedSQLiteStatement updateLockedStatement;

  private final SharedSQLiteStatement updatePositionStatement;

  public CategoryDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    // Parameter order 1 to 6 follows the column list: id, position, title, isDefault, removed,
    // isLocked.
    this.insertAdapter = new EntityInsertionAdapter<CategoryCached>(__db) {
      @Override
      public String e() {
        // nullif turns an id of 0 into NULL, and any other id is written as given. OR ABORT stops
        // the statement on a constraint conflict such as a duplicate id.
        return "INSERT OR ABORT INTO `categories` (`id`,`position`,`title`,`isDefault`,`removed`,`isLocked`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void i(final SupportSQLiteStatement statement,
          final CategoryCached entity) {
        statement.A0(1, entity.getId());
        statement.A0(2, entity.getPosition());
        // A null title is stored as SQL NULL, not as an empty string.
        if (entity.getTitle() == null) {
          statement.N0(3);
        } else {
          statement.q0(3, entity.getTitle());
        }
        final int _tmp;
        // Booleans are stored as 1 or 0.
        _tmp = entity.isDefault() ? 1 : 0;
        statement.A0(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getRemoved() ? 1 : 0;
        statement.A0(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isLocked() ? 1 : 0;
        statement.A0(6, _tmp_2);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<CategoryCached>(__db) {
      @Override
      public String e() {
        // Parameter 7 is the WHERE id. It gets the same id as parameter 1, so the key is rewritten
        // to itself.
        return "UPDATE OR ABORT `categories` SET `id` = ?,`position` = ?,`title` = ?,`isDefault` = ?,`removed` = ?,`isLocked` = ? WHERE `id` = ?";
      }

      @Override
      public void i(final SupportSQLiteStatement statement,
          final CategoryCached entity) {
        statement.A0(1, entity.getId());
        statement.A0(2, entity.getPosition());
        if (entity.getTitle() == null) {
          statement.N0(3);
        } else {
          statement.q0(3, entity.getTitle());
        }
        final int _tmp;
        _tmp = entity.isDefault() ? 1 : 0;
        statement.A0(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entity.getRemoved() ? 1 : 0;
        statement.A0(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isLocked() ? 1 : 0;
        statement.A0(6, _tmp_2);
        statement.A0(7, entity.getId());
      }
    };
    // Soft delete: the row stays, but getAllCategories skips it.
    this.markRemovedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE categories SET removed = 1 WHERE id =?";
        return _query;
      }
    };
    // Sets removed back to 0, so the row shows again in getAllCategories.
    this.markRestoredStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE categories SET removed = 0 WHERE id =?";
        return _query;
      }
    };
    this.updateTitleStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE categories SET title = ? WHERE id =?";
        return _query;
      }
    };
    this.updateLockedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE categories SET isLocked = ? WHERE id =?";
        return _query;
      }
    };
    this.updatePositionStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String e() {
        final String _query = "UPDATE categories SET position = ? WHERE id =?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, because every column maps to a primitive or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object getAllCategories(final Continuation<? super List<CategoryCached>> p) {
    // Removed rows are left out. Rows sharing a position come back in no fixed order.
    final String _sql = "SELECT * FROM categories WHERE removed = 0 ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.a();
    return CoroutinesRoom.b(database, false, _cancellationSignal, new Callable<List<CategoryCached>>() {
      @Override
      public List<CategoryCached> call() throws Exception {
        final Cursor _cursor = DBUtil.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfPosition = CursorUtil.e(_cursor, "position");
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
          final int _cursorIndexOfIsDefault = CursorUtil.e(_cursor, "isDefault");
          final int _cursorIndexOfRemoved = CursorUtil.e(_cursor, "removed");
          final int _cursorIndexOfIsLocked = CursorUtil.e(_cursor, "isLocked");
          // Sized to the row count so the list need not grow.
          final List<CategoryCached> _result = new ArrayList<CategoryCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CategoryCached _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final String _tmpTitle;
            // A NULL title maps back to null, matching how insert stores it.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final boolean _tmpIsDefault;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            // Any nonzero value reads as true, not only 1.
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
          _cursor.close();
          _statement.g();
        }
      }
    }, p);
  }

  @Override
  public void setCategoryVisibility(final int id, final boolean isLocked) {
    database.d();
    final SupportSQLiteStatement _stmt = updateLockedStatement.b();
    // Parameter 1 is the new value and parameter 2 is the WHERE id.
    int _argIndex = 1;
    final int _tmp;
    _tmp = isLocked ? 1 : 0;
    _stmt.A0(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.A0(_argIndex, id);
    database.e();
    // The finally steps run whether or not the update throws.
    try {
      _stmt.x();
      database.C();
    } finally {
      database.i();
      updateLockedStatement.h(_stmt);
    }
  }

  @Override
  public int getCount() {
    // Counts rows with isDefault=1, removed ones included, since no removed filter applies.
    final String _sql = "SELECT COUNT(*) FROM categories WHERE isDefault=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 0);
    database.d();
    final Cursor _cursor = DBUtil.c(database, _statement, false, null);
    try {
      final int _result;
      // Falls back to 0 if the cursor has no row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public Object insert(final CategoryCached category, final Continuation<? super Long> p) {
    return CoroutinesRoom.c(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.e();
        try {
          final Long _result = insertAdapter.l(category);
          database.C();
          return _result;
        } finally {
          database.i();
        }
      }
    }, p);
  }

  /**
   * A null title is stored as SQL NULL. Duplicate titles are not checked here.
   */
  @Override
  public void rename(final int id, final String title) {
    database.d();
    final SupportSQLiteStatement _stmt = updateTitleStatement.b();
    int _argIndex = 1;
    if (title == null) {
      _stmt.N0(_argIndex);
    } else {
      _stmt.q0(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.A0(_argIndex, id);
    database.e();
    try {
      _stmt.x();
      database.C();
    } finally {
      database.i();
      updateTitleStatement.h(_stmt);
    }
  }

  /**
   * Changes only this row's position. Other rows are not shifted, so two categories can end up
   * with equal positions.
   */
  @Override
  public void updatePosition(final int id, final int position) {
    database.d();
    final SupportSQLiteStatement _stmt = updatePositionStatement.b();
    int _argIndex = 1;
    _stmt.A0(_argIndex, position);
    _argIndex = 2;
    _stmt.A0(_argIndex, id);
    database.e();
    try {
      _stmt.x();
      database.C();
    } finally {
      database.i();
      updatePositionStatement.h(_stmt);
    }
  }

  /**
   * Marks the row removed instead of deleting it. Passing an unknown id updates nothing.
   */
  @Override
  public void deleteById(final long id) {
    database.d();
    final SupportSQLiteStatement _stmt = markRemovedStatement.b();
    int _argIndex = 1;
    _stmt.A0(_argIndex, id);
    database.e();
    try {
      _stmt.x();
      database.C();
    } finally {
      database.i();
      markRemovedStatement.h(_stmt);
    }
  }

  @Override
  public void deleteCategoryById(final long id) {
    database.d();
    final SupportSQLiteStatement _stmt = markRestoredStatement.b();
    int _argIndex = 1;
    _stmt.A0(_argIndex, id);
    database.e();
    try {
      _stmt.x();
      database.C();
    } finally {
      database.i();
      markRestoredStatement.h(_stmt);
    }
  }
}
