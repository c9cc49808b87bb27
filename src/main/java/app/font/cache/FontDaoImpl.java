/*
 * Stores and reads FontCached rows (id, name, premium flag) in the Font table through Room. Each
 * insert or update adapter binds an entity's fields to its statement in column order, storing the
 * flag as 1 or 0. insertAll runs one insert-or-ignore batch inside a transaction as a coroutine.
 * getAll runs a blocking read of every row. observeAll wraps the same query in a Flow that Room
 * re-runs when the Font table is invalidated.
 */
package app.font.cache;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import pl.weldevo.notepad.features.addEditNote.font.data.local.model.FontCached;

public final class FontDaoImpl implements FontDao {
  private final RoomDatabase database;

  /**
   * Each adapter pairs one SQL conflict policy with the same three-column binding; the DAO keeps
   * them for its whole life, tied to the database passed in.
   */
  private final EntityInsertionAdapter<FontCached> insertAdapter;

  private final EntityInsertionAdapter<FontCached> insertOrReplaceAdapter;

  private final EntityInsertionAdapter<FontCached> insertOrIgnoreAdapter;

  private final EntityDeletionOrUpdateAdapter<FontCached> updateAdapter;

  public FontDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<FontCached>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Font` (`fontId`,`name`,`isPremium`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FontCached entity) {
        statement.bindLong(1, entity.getFontId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final int _tmp = entity.isPremium() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<FontCached>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Font` (`fontId`,`name`,`isPremium`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FontCached entity) {
        statement.bindLong(1, entity.getFontId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final int _tmp = entity.isPremium() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<FontCached>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a fontId of 0 into SQL NULL, so an id of 0 inserts NULL while 7 inserts 7.
        // OR IGNORE skips a row that breaks a constraint, such as a duplicate key, instead of
        // failing the batch.
        return "INSERT OR IGNORE INTO `Font` (`fontId`,`name`,`isPremium`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FontCached entity) {
        // Parameter positions 1, 2 and 3 must match the column order fontId, name, isPremium in
        // the query above.
        statement.bindLong(1, entity.getFontId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readers treat any
        // nonzero value as true.
        final int _tmp = entity.isPremium() ? 1 : 0;
        statement.bindLong(3, _tmp);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<FontCached>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Font` SET `fontId` = ?,`name` = ?,`isPremium` = ? WHERE `fontId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final FontCached entity) {
        statement.bindLong(1, entity.getFontId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        final int _tmp = entity.isPremium() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // The fourth parameter repeats fontId for the WHERE clause, so the row whose key equals
        // the entity's id is the one rewritten.
        statement.bindLong(4, entity.getFontId());
      }
    };
  }

  /**
   * No type converters are needed because every column maps directly to a long, a String or an
   * int-backed boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<? extends FontCached> items,
      final Continuation<? super Unit> continuation) {
    // The true flag tells Room this work is transactional. The returned Object follows the Kotlin
    // suspend convention, so it may be the suspension marker rather than Unit.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertOrIgnoreAdapter.insert(items);
          // Marking success before endTransaction commits the batch. If insert throws,
          // endTransaction runs without it and the whole batch is rolled back. An empty list
          // commits nothing.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public List<FontCached> getAll() {
    final String _sql = "SELECT * FROM Font";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when this blocking read is called inside a suspending Room transaction.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Throws if a column is missing, so a schema that no longer matches fails loudly instead of
      // reading wrong indexes.
      final int _cursorIndexOfFontId = CursorUtil.getColumnIndexOrThrow(_cursor, "fontId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
      // Presized to the row count. A table with zero rows yields an empty list, never null.
      final List<FontCached> _result = new ArrayList<FontCached>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpFontId;
        _tmpFontId = _cursor.getLong(_cursorIndexOfFontId);
        final String _tmpName;
        // A NULL name column maps to a null name rather than an empty string.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final boolean _tmpIsPremium;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
        _tmpIsPremium = _tmp != 0;
        _result.add(new FontCached(_tmpFontId,_tmpName,_tmpIsPremium));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement back to Room's pool happen even when
      // mapping throws; the statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<FontCached>> observeAll() {
    final String _sql = "SELECT * FROM Font";
    // Acquired once and shared by every run of the Flow's query, which is why it is not released
    // after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction. The table array names Font, so writes to
    // that table trigger a fresh emission.
    return CoroutinesRoom.createFlow(database, false, new String[] {"Font"}, new Callable<List<FontCached>>() {
      @Override
      public List<FontCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfFontId = CursorUtil.getColumnIndexOrThrow(_cursor, "fontId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
          final List<FontCached> _result = new ArrayList<FontCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpFontId;
            _tmpFontId = _cursor.getLong(_cursorIndexOfFontId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final boolean _tmpIsPremium;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPremium);
            _tmpIsPremium = _tmp != 0;
            _result.add(new FontCached(_tmpFontId,_tmpName,_tmpIsPremium));
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement is reused on the next re-query.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to the pool only when the callable itself is garbage
        // collected.
        _statement.release();
      }
    });
  }
}
