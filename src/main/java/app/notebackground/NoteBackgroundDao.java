/*
 * Stores note backgrounds, each a key plus an optional color and an optional picture, as flat rows
 * of the SQLite backgrounds table through Room. The constructor builds one statement adapter per
 * kind of write, and each adapter's bind method flattens an entity into the same seven columns,
 * writing NULL for an absent color or picture. Every suspending write hands a callable to
 * CoroutinesRoom.execute, which runs it inside its own transaction, so a thrown error rolls the
 * write back. Reads go the other way: observeAll emits a fresh list whenever the table changes,
 * while getAll and getById block the calling thread and rebuild entities from cursor columns.
 */
package app.notebackground;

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

import pl.weldevo.notepad.features.addEditNote.background.data.local.model.BackgroundColorCached;
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.BackgroundPictureCached;
import pl.weldevo.notepad.features.addEditNote.background.data.local.model.NoteBackgroundCached;

/**
 * Every adapter and query below works against the single RoomDatabase given to the constructor.
 */
public final class NoteBackgroundDao implements NoteBackgroundRepository {
  private final RoomDatabase __db;

  /**
   * Backs insert with INSERT OR ABORT, so a key clash throws instead of touching the stored row.
   */
  private final EntityInsertionAdapter<NoteBackgroundCached> __insertAdapterOfNoteBackgroundCached;

  /**
   * The _1 adapter uses INSERT OR REPLACE and backs both insertOrReplace overloads.
   */
  private final EntityInsertionAdapter<NoteBackgroundCached> __insertionAdapterOfNoteBackgroundCached_1;

  /**
   * The _2 adapter uses INSERT OR IGNORE and backs insertIgnore and insertOrIgnore.
   */
  private final EntityInsertionAdapter<NoteBackgroundCached> __insertionAdapterOfNoteBackgroundCached_2;

  /**
   * Used by both update overloads; rows are matched by bgId alone.
   */
  private final EntityDeletionOrUpdateAdapter<NoteBackgroundCached> __updateAdapterOfNoteBackgroundCached;

  private final EntityDeletionOrUpdateAdapter<NoteBackgroundCached> __deletionAdapterOfNoteBackgroundCached;

  public NoteBackgroundDao(final RoomDatabase __db) {
    this.__db = __db;
    // Each adapter pairs one SQL statement with a bind method that fills its numbered parameters
    // from an entity.
    this.__insertAdapterOfNoteBackgroundCached = new EntityInsertionAdapter<NoteBackgroundCached>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an entity id of 0 into NULL, so such an entity reaches the table
        // without an explicit key of 0; any other id is inserted as given.
        return "INSERT OR ABORT INTO `backgrounds` (`bgId`,`colorValue`,`isPremiumColor`,`isLockedColor`,`picPath`,`isPremiumPicture`,`isLockedPic`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final NoteBackgroundCached entity) {
        // Parameter indexes follow the column list in the query: 1 is the key, 2 to 4 the color, 5
        // to 7 the picture.
        statement.bindLong(1, entity.getBgId());
        final BackgroundColorCached _tmpColor = entity.getColor();
        // A missing color leaves all three color columns NULL rather than writing default values.
        if (_tmpColor != null) {
          statement.bindLong(2, _tmpColor.getColorValue());
          // Booleans are stored as the integers 1 and 0, matching the != 0 test the readers apply.
          final int _tmp = _tmpColor.isPremiumColor() ? 1 : 0;
          statement.bindLong(3, _tmp);
          final int _tmp_1 = _tmpColor.isLockedColor() ? 1 : 0;
          statement.bindLong(4, _tmp_1);
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
        }
        final BackgroundPictureCached _tmpPicture = entity.getPicture();
        if (_tmpPicture != null) {
          // A picture may exist with no path; then only picPath is NULL while both flags are still
          // written as 0 or 1, which is what lets the readers rebuild a picture object from such a
          // row.
          if (_tmpPicture.getPicPath() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpPicture.getPicPath());
          }
          final int _tmp_2 = _tmpPicture.isPremiumPicture() ? 1 : 0;
          statement.bindLong(6, _tmp_2);
          final int _tmp_3 = _tmpPicture.isLockedPic() ? 1 : 0;
          statement.bindLong(7, _tmp_3);
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
        }
      }
    };
    this.__insertionAdapterOfNoteBackgroundCached_1 = new EntityInsertionAdapter<NoteBackgroundCached>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the plain insert; OR REPLACE removes any row holding the
        // same key before inserting, so the call overwrites rather than fails.
        return "INSERT OR REPLACE INTO `backgrounds` (`bgId`,`colorValue`,`isPremiumColor`,`isLockedColor`,`picPath`,`isPremiumPicture`,`isLockedPic`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final NoteBackgroundCached entity) {
        // Binding here is identical to the other two insert adapters; a column change has to be
        // made in all three bind methods and in the readers.
        statement.bindLong(1, entity.getBgId());
        final BackgroundColorCached _tmpColor = entity.getColor();
        if (_tmpColor != null) {
          statement.bindLong(2, _tmpColor.getColorValue());
          final int _tmp = _tmpColor.isPremiumColor() ? 1 : 0;
          statement.bindLong(3, _tmp);
          final int _tmp_1 = _tmpColor.isLockedColor() ? 1 : 0;
          statement.bindLong(4, _tmp_1);
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
        }
        final BackgroundPictureCached _tmpPicture = entity.getPicture();
        if (_tmpPicture != null) {
          if (_tmpPicture.getPicPath() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpPicture.getPicPath());
          }
          final int _tmp_2 = _tmpPicture.isPremiumPicture() ? 1 : 0;
          statement.bindLong(6, _tmp_2);
          final int _tmp_3 = _tmpPicture.isLockedPic() ? 1 : 0;
          statement.bindLong(7, _tmp_3);
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
        }
      }
    };
    this.__insertionAdapterOfNoteBackgroundCached_2 = new EntityInsertionAdapter<NoteBackgroundCached>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row whose key already exists and leaves the stored row as it was.
        return "INSERT OR IGNORE INTO `backgrounds` (`bgId`,`colorValue`,`isPremiumColor`,`isLockedColor`,`picPath`,`isPremiumPicture`,`isLockedPic`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final NoteBackgroundCached entity) {
        statement.bindLong(1, entity.getBgId());
        final BackgroundColorCached _tmpColor = entity.getColor();
        if (_tmpColor != null) {
          statement.bindLong(2, _tmpColor.getColorValue());
          final int _tmp = _tmpColor.isPremiumColor() ? 1 : 0;
          statement.bindLong(3, _tmp);
          final int _tmp_1 = _tmpColor.isLockedColor() ? 1 : 0;
          statement.bindLong(4, _tmp_1);
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
        }
        final BackgroundPictureCached _tmpPicture = entity.getPicture();
        if (_tmpPicture != null) {
          if (_tmpPicture.getPicPath() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpPicture.getPicPath());
          }
          final int _tmp_2 = _tmpPicture.isPremiumPicture() ? 1 : 0;
          statement.bindLong(6, _tmp_2);
          final int _tmp_3 = _tmpPicture.isLockedPic() ? 1 : 0;
          statement.bindLong(7, _tmp_3);
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
        }
      }
    };
    this.__updateAdapterOfNoteBackgroundCached = new EntityDeletionOrUpdateAdapter<NoteBackgroundCached>(__db) {
      @Override
      public String createQuery() {
        // bgId appears twice: parameter 1 sets it to its own value and parameter 8 selects the
        // row, so an update never moves a row to another key.
        return "UPDATE OR ABORT `backgrounds` SET `bgId` = ?,`colorValue` = ?,`isPremiumColor` = ?,`isLockedColor` = ?,`picPath` = ?,`isPremiumPicture` = ?,`isLockedPic` = ? WHERE `bgId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final NoteBackgroundCached entity) {
        statement.bindLong(1, entity.getBgId());
        final BackgroundColorCached _tmpColor = entity.getColor();
        if (_tmpColor != null) {
          statement.bindLong(2, _tmpColor.getColorValue());
          final int _tmp = _tmpColor.isPremiumColor() ? 1 : 0;
          statement.bindLong(3, _tmp);
          final int _tmp_1 = _tmpColor.isLockedColor() ? 1 : 0;
          statement.bindLong(4, _tmp_1);
        } else {
          statement.bindNull(2);
          statement.bindNull(3);
          statement.bindNull(4);
        }
        final BackgroundPictureCached _tmpPicture = entity.getPicture();
        if (_tmpPicture != null) {
          if (_tmpPicture.getPicPath() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpPicture.getPicPath());
          }
          final int _tmp_2 = _tmpPicture.isPremiumPicture() ? 1 : 0;
          statement.bindLong(6, _tmp_2);
          final int _tmp_3 = _tmpPicture.isLockedPic() ? 1 : 0;
          statement.bindLong(7, _tmp_3);
        } else {
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
        }
        // Parameter 8 feeds the WHERE clause; an entity whose key has no row updates nothing and
        // raises no error.
        statement.bindLong(8, entity.getBgId());
      }
    };
    // Deletes by key only; the other fields of the entity are not compared.
    this.__deletionAdapterOfNoteBackgroundCached = new EntityDeletionOrUpdateAdapter<NoteBackgroundCached>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `backgrounds` WHERE `bgId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final NoteBackgroundCached entity) {
        statement.bindLong(1, entity.getBgId());
      }
    };
  }

  /**
   * No type converters are needed, since every column maps directly to a long, int, boolean or
   * String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final NoteBackgroundCached entity,
      final Continuation<? super Long> $completion) {
    // Passing true runs the callable inside a transaction; the returned Object is either the Long
    // id or the coroutine suspension marker, as for any suspending call.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the id of the new row; a key clash under OR ABORT throws here, which skips
          // setTransactionSuccessful so endTransaction rolls back and the exception reaches the
          // caller.
          final Long _result = __insertAdapterOfNoteBackgroundCached.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertIgnore(final NoteBackgroundCached entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // An ignored conflict writes nothing and returns -1.
          final Long _result = __insertionAdapterOfNoteBackgroundCached_2.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrReplace(final NoteBackgroundCached entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the id of the row just written, whether or not an older row with the same key
          // was removed first.
          final Long _result = __insertionAdapterOfNoteBackgroundCached_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final NoteBackgroundCached entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The count of changed rows from handle is dropped, so callers cannot tell whether any
          // row matched.
          __updateAdapterOfNoteBackgroundCached.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends NoteBackgroundCached> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities are updated in one transaction; if one statement throws, none of the
          // updates persist, and an empty list commits an empty transaction.
          __updateAdapterOfNoteBackgroundCached.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final NoteBackgroundCached entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting a key that has no row changes nothing and raises no error.
          __deletionAdapterOfNoteBackgroundCached.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<NoteBackgroundCached>> observeAll() {
    final String _sql = "SELECT * FROM backgrounds";
    // The statement is acquired once for the whole life of the flow and reused on every re-run,
    // which is why it is released in finalize below rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow re-runs the query whenever Room marks the backgrounds table as changed and emits a
    // whole new list each time; false means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"backgrounds"}, new Callable<List<NoteBackgroundCached>>() {
      @Override
      public List<NoteBackgroundCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfBgId = CursorUtil.getColumnIndexOrThrow(_cursor, "bgId");
          final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "colorValue");
          final int _cursorIndexOfIsPremiumColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremiumColor");
          final int _cursorIndexOfIsLockedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedColor");
          final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picPath");
          final int _cursorIndexOfIsPremiumPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremiumPicture");
          final int _cursorIndexOfIsLockedPic = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedPic");
          // The list is sized from the row count up front; an empty table yields an empty list,
          // never null.
          final List<NoteBackgroundCached> _result = new ArrayList<NoteBackgroundCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteBackgroundCached _item;
            final long _tmpBgId;
            _tmpBgId = _cursor.getLong(_cursorIndexOfBgId);
            final BackgroundColorCached _tmpColor;
            final int _tmpColorValue;
            _tmpColorValue = _cursor.getInt(_cursorIndexOfColorValue);
            final boolean _tmpIsPremiumColor;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsPremiumColor);
            _tmpIsPremiumColor = _tmp != 0;
            final boolean _tmpIsLockedColor;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLockedColor);
            _tmpIsLockedColor = _tmp_1 != 0;
            // The color object is built for every row with no NULL check on its columns, unlike
            // the picture below, so readers always receive a color object.
            _tmpColor = new BackgroundColorCached(_tmpColorValue,_tmpIsPremiumColor,_tmpIsLockedColor);
            final BackgroundPictureCached _tmpPicture;
            // A picture is rebuilt when any one of its three columns is non-NULL; for example
            // picPath NULL with isPremiumPicture 0 still gives a picture with a null path, while
            // three NULL columns give no picture.
            if (!_cursor.isNull(_cursorIndexOfPicPath) || !_cursor.isNull(_cursorIndexOfIsPremiumPicture) || !_cursor.isNull(_cursorIndexOfIsLockedPic)) {
              final String _tmpPicPath;
              if (_cursor.isNull(_cursorIndexOfPicPath)) {
                _tmpPicPath = null;
              } else {
                _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
              }
              final boolean _tmpIsPremiumPicture;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumPicture);
              // Any nonzero integer reads as true, not only 1.
              _tmpIsPremiumPicture = _tmp_2 != 0;
              final boolean _tmpIsLockedPic;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsLockedPic);
              _tmpIsLockedPic = _tmp_3 != 0;
              _tmpPicture = new BackgroundPictureCached(_tmpPicPath,_tmpIsPremiumPicture,_tmpIsLockedPic);
            } else {
              _tmpPicture = null;
            }
            // The constructor takes color, picture and key in that order, unlike the column order
            // of the table.
            _item = new NoteBackgroundCached(_tmpColor,_tmpPicture,_tmpBgId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays open for the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the shared statement when the callable is finalized, tying its lifetime to the
        // flow's callable rather than to any single query.
        _statement.release();
      }
    });
  }

  @Override
  public Object insertOrReplace(final List<? extends NoteBackgroundCached> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert on a list returns no ids; all rows are written in one transaction, and an empty
          // list writes nothing.
          __insertionAdapterOfNoteBackgroundCached_1.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrIgnore(final List<? extends NoteBackgroundCached> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows whose key already exists are skipped one by one while the others in the list are
          // still inserted.
          __insertionAdapterOfNoteBackgroundCached_2.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<NoteBackgroundCached> getAll() {
    final String _sql = "SELECT * FROM backgrounds";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast when this blocking read is called from a coroutine that inherited a suspending
    // transaction but is not running on that transaction's connection.
    __db.assertNotSuspendingTransaction();
    // The query runs on the caller's thread and blocks it until every row has been read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBgId = CursorUtil.getColumnIndexOrThrow(_cursor, "bgId");
      final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "colorValue");
      final int _cursorIndexOfIsPremiumColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremiumColor");
      final int _cursorIndexOfIsLockedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedColor");
      final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picPath");
      final int _cursorIndexOfIsPremiumPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremiumPicture");
      final int _cursorIndexOfIsLockedPic = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedPic");
      // The row mapping below matches observeAll exactly, including the rule that a picture exists
      // if any of its columns is non-NULL.
      final List<NoteBackgroundCached> _result = new ArrayList<NoteBackgroundCached>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NoteBackgroundCached _item;
        final long _tmpBgId;
        _tmpBgId = _cursor.getLong(_cursorIndexOfBgId);
        final BackgroundColorCached _tmpColor;
        final int _tmpColorValue;
        _tmpColorValue = _cursor.getInt(_cursorIndexOfColorValue);
        final boolean _tmpIsPremiumColor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremiumColor);
        _tmpIsPremiumColor = _tmp != 0;
        final boolean _tmpIsLockedColor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLockedColor);
        _tmpIsLockedColor = _tmp_1 != 0;
        _tmpColor = new BackgroundColorCached(_tmpColorValue,_tmpIsPremiumColor,_tmpIsLockedColor);
        final BackgroundPictureCached _tmpPicture;
        if (!_cursor.isNull(_cursorIndexOfPicPath) || !_cursor.isNull(_cursorIndexOfIsPremiumPicture) || !_cursor.isNull(_cursorIndexOfIsLockedPic)) {
          final String _tmpPicPath;
          if (_cursor.isNull(_cursorIndexOfPicPath)) {
            _tmpPicPath = null;
          } else {
            _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
          }
          final boolean _tmpIsPremiumPicture;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumPicture);
          _tmpIsPremiumPicture = _tmp_2 != 0;
          final boolean _tmpIsLockedPic;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsLockedPic);
          _tmpIsLockedPic = _tmp_3 != 0;
          _tmpPicture = new BackgroundPictureCached(_tmpPicPath,_tmpIsPremiumPicture,_tmpIsLockedPic);
        } else {
          _tmpPicture = null;
        }
        _item = new NoteBackgroundCached(_tmpColor,_tmpPicture,_tmpBgId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike observeAll, this statement serves one query only, so it is released as soon as the
      // cursor is closed.
      _statement.release();
    }
  }

  @Override
  public NoteBackgroundCached getById(final long bgId) {
    final String _sql = "SELECT * FROM backgrounds WHERE bgId = ?";
    // One bind argument is reserved for the single bgId placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBgId = CursorUtil.getColumnIndexOrThrow(_cursor, "bgId");
      final int _cursorIndexOfColorValue = CursorUtil.getColumnIndexOrThrow(_cursor, "colorValue");
      final int _cursorIndexOfIsPremiumColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremiumColor");
      final int _cursorIndexOfIsLockedColor = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedColor");
      final int _cursorIndexOfPicPath = CursorUtil.getColumnIndexOrThrow(_cursor, "picPath");
      final int _cursorIndexOfIsPremiumPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremiumPicture");
      final int _cursorIndexOfIsLockedPic = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedPic");
      final NoteBackgroundCached _result;
      // Only the first row is read; when no row matches, the result is null, so callers must
      // handle a missing background.
      if (_cursor.moveToFirst()) {
        final long _tmpBgId;
        _tmpBgId = _cursor.getLong(_cursorIndexOfBgId);
        final BackgroundColorCached _tmpColor;
        final int _tmpColorValue;
        _tmpColorValue = _cursor.getInt(_cursorIndexOfColorValue);
        final boolean _tmpIsPremiumColor;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPremiumColor);
        _tmpIsPremiumColor = _tmp != 0;
        final boolean _tmpIsLockedColor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLockedColor);
        _tmpIsLockedColor = _tmp_1 != 0;
        _tmpColor = new BackgroundColorCached(_tmpColorValue,_tmpIsPremiumColor,_tmpIsLockedColor);
        final BackgroundPictureCached _tmpPicture;
        if (!_cursor.isNull(_cursorIndexOfPicPath) || !_cursor.isNull(_cursorIndexOfIsPremiumPicture) || !_cursor.isNull(_cursorIndexOfIsLockedPic)) {
          final String _tmpPicPath;
          if (_cursor.isNull(_cursorIndexOfPicPath)) {
            _tmpPicPath = null;
          } else {
            _tmpPicPath = _cursor.getString(_cursorIndexOfPicPath);
          }
          final boolean _tmpIsPremiumPicture;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsPremiumPicture);
          _tmpIsPremiumPicture = _tmp_2 != 0;
          final boolean _tmpIsLockedPic;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsLockedPic);
          _tmpIsLockedPic = _tmp_3 != 0;
          _tmpPicture = new BackgroundPictureCached(_tmpPicPath,_tmpIsPremiumPicture,_tmpIsLockedPic);
        } else {
          _tmpPicture = null;
        }
        _result = new NoteBackgroundCached(_tmpColor,_tmpPicture,_tmpBgId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
