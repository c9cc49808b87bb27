package app.notes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import di.NoteConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note;
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote;
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

/**
 * DAO over the Item table. Its read methods return each item with its Record and Resource rows,
 * which are loaded in bulk by id rather than with one query per item.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDaoImpl extends ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached_1;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached_2;

  private final EntityDeletionOrUpdateAdapter<RecordCached> __deletionAdapterOfRecord_1;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __deletionAdapterOfItemCached_1;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __deletionAdapterOfItemCached;

  private final SharedSQLiteStatement __preparedStmtOfClearCategory;

  private final SharedSQLiteStatement __preparedStmtOfReset;

  private final SharedSQLiteStatement __preparedStmtOfClearRemindersBefore;

  private final SharedSQLiteStatement __preparedStmtOfItemUpdate;

  // Turns stored strings and ints back into span lists, tag lists, checklist items and NoteState.
  // One instance serves every query of this DAO.
  private final NoteConverters __noteConverters = new NoteConverters();

  // Returns the most recently created item other than id, with its records and resources, or null
  // when no other row exists. When two items share the same createTimeMs, SQLite decides which one
  // comes first.
  @Override
  public Object getLatestItemExcept(final long id,
      final Continuation<? super ItemAndResourcesCached> $completion) {
    // LIMIT 1 means at most one id reaches the relation fetches below.
    final String _sql = "SELECT * FROM Item WHERE id != ? ORDER BY createTimeMs DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: this read runs without a wrapping transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ItemAndResourcesCached>() {
      @Override
      public ItemAndResourcesCached call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // Each lookup throws if its column is missing, so the Item table must keep every one of
          // these column names.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
          final int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenPosition");
          final int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_cursor, "serializedNote");
          final int _cursorIndexOfSpansNote = CursorUtil.getColumnIndexOrThrow(_cursor, "spansNote");
          final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
          final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
          final int _cursorIndexOfDecorationPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decorationPath");
          final int _cursorIndexOfEmoticonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "emoticonPath");
          final int _cursorIndexOfStickerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerPath");
          final int _cursorIndexOfWhenToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "whenToRemind");
          final int _cursorIndexOfIsLockedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedByUser");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMs");
          final int _cursorIndexOfModificationTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimeMs");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfChecklistChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
          final int _cursorIndexOfNoteText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          // Keys are item ids. A LongSparseArray holds one entry per id even if the same id
          // appears on several rows.
          final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
          final LongSparseArray _collectionResources = new LongSparseArray();
          // Collect every item id first so related records and resources are loaded in bulk
          while (_cursor.moveToNext()) {
            final long _key = _cursor.getLong(_cursorIndexOfId);
            if (_collectionRecords.get(_key) == null) {
              _collectionRecords.put(_key, new ArrayList<RecordCached>());
            }
            final long _key_1 = _cursor.getLong(_cursorIndexOfId);
            if (_collectionResources.get(_key_1) == null) {
              _collectionResources.put(_key_1, new ArrayList());
            }
          }
          // Rewinds to before the first row so the cursor can be read again after the id pass.
          _cursor.moveToPosition(-1);
          // These fill the pre-made lists in place. They must run after every id has been
          // collected and before any row is mapped.
          __fetchRelationshipRecordAsRecordCached(_collectionRecords);
          __fetchRelationshipResourceAsResourceCached(_collectionResources);
          final ItemAndResourcesCached _result;
          // An empty result leaves _result null instead of throwing.
          if (_cursor.moveToFirst()) {
            final ItemCached _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            final int _tmpCategoryPosition;
            _tmpCategoryPosition = _cursor.getInt(_cursorIndexOfCategoryPosition);
            final int _tmpHiddenPosition;
            _tmpHiddenPosition = _cursor.getInt(_cursorIndexOfHiddenPosition);
            final String _tmpSerializedNote;
            if (_cursor.isNull(_cursorIndexOfSerializedNote)) {
              _tmpSerializedNote = null;
            } else {
              _tmpSerializedNote = _cursor.getString(_cursorIndexOfSerializedNote);
            }
            final List<StyleSpanNote> _tmpSpansNote;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSpansNote)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSpansNote);
            }
            // A NULL column passes null to the converter, and the converter decides what list that
            // becomes.
            _tmpSpansNote = __noteConverters.toStyleSpans(_tmp);
            final String _tmpFont;
            if (_cursor.isNull(_cursorIndexOfFont)) {
              _tmpFont = null;
            } else {
              _tmpFont = _cursor.getString(_cursorIndexOfFont);
            }
            final int _tmpBackgroundColor;
            _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
            final String _tmpDecorationPath;
            if (_cursor.isNull(_cursorIndexOfDecorationPath)) {
              _tmpDecorationPath = null;
            } else {
              _tmpDecorationPath = _cursor.getString(_cursorIndexOfDecorationPath);
            }
            final String _tmpEmoticonPath;
            if (_cursor.isNull(_cursorIndexOfEmoticonPath)) {
              _tmpEmoticonPath = null;
            } else {
              _tmpEmoticonPath = _cursor.getString(_cursorIndexOfEmoticonPath);
            }
            final String _tmpStickerPath;
            if (_cursor.isNull(_cursorIndexOfStickerPath)) {
              _tmpStickerPath = null;
            } else {
              _tmpStickerPath = _cursor.getString(_cursorIndexOfStickerPath);
            }
            final long _tmpWhenToRemind;
            _tmpWhenToRemind = _cursor.getLong(_cursorIndexOfWhenToRemind);
            // Booleans are stored as integers, and any nonzero value reads as true.
            final boolean _tmpIsLockedByUser;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLockedByUser);
            _tmpIsLockedByUser = _tmp_1 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_2 != 0;
            final List<String> _tmpTags;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = __noteConverters.toStringList(_tmp_3);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final long _tmpCreateTimeMs;
            _tmpCreateTimeMs = _cursor.getLong(_cursorIndexOfCreateTimeMs);
            final long _tmpModificationTimeMs;
            _tmpModificationTimeMs = _cursor.getLong(_cursorIndexOfModificationTimeMs);
            final NoteState _tmpState;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfState);
            // State is stored as an int and mapped back to NoteState through the converter.
            _tmpState = __noteConverters.toNoteState(_tmp_4);
            // The category id stays nullable, so a NULL column gives an item with no category
            // rather than category 0.
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Checklist _tmpChecklist;
            // A NULL checklistItems column yields no Checklist object at all, not an empty one.
            if (!(_cursor.isNull(_cursorIndexOfChecklistChecklistItems) && _cursor.isNull(_cursorIndexOfChecklistChecklistItems))) {
              final List<ChecklistItemCached> _tmpChecklistItems;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfChecklistChecklistItems)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfChecklistChecklistItems);
              }
              _tmpChecklistItems = __noteConverters.toChecklistItems(_tmp_5);
              _tmpChecklist = new Checklist(_tmpChecklistItems);
            } else {
              _tmpChecklist = null;
            }
            final Note _tmpNote;
            // Likewise, NULL text means the item carries no Note object.
            if (!(_cursor.isNull(_cursorIndexOfNoteText) && _cursor.isNull(_cursorIndexOfNoteText))) {
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfNoteText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfNoteText);
              }
              _tmpNote = new Note(_tmpText);
            } else {
              _tmpNote = null;
            }
            _item = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
            final ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.get(_cursor.getLong(_cursorIndexOfId));
            final List<RecordCached> _tmpRecords;
            // Every id received a list in the first pass, so this branch only covers a lookup that
            // finds nothing. An item without records still gets an empty list, never null.
            if (_tmpRecordsCollection == null) {
              _tmpRecords = new ArrayList<RecordCached>();
            } else {
              _tmpRecords = _tmpRecordsCollection;
            }
            final ArrayList _tmpResourcesCollection = (ArrayList) _collectionResources.get(_cursor.getLong(_cursorIndexOfId));
            final List _tmpResources;
            if (_tmpResourcesCollection == null) {
              _tmpResources = new ArrayList();
            } else {
              _tmpResources = _tmpResourcesCollection;
            }
            _result = new ItemAndResourcesCached(_item,_tmpRecords,_tmpResources);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query is released on both success and failure, which
          // returns the acquired query to the shared pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs a shared prepared statement with id as its only argument inside a write transaction.
  @Override
  public Object deleteItemById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is reused across calls. It is acquired here and released in finally
        // so the next caller gets it back even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfReset.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only if setTransactionSuccessful ran; if an exception was
          // thrown, the change is rolled back.
          __db.endTransaction();
          __preparedStmtOfReset.release(_stmt);
        }
      }
    }, $completion);
  }

  // Same shape as deleteItemById, but with a different shared statement bound to id.
  @Override
  public Object restoreItemById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemindersBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearRemindersBefore.release(_stmt);
        }
      }
    }, $completion);
  }

  // withTransaction runs the whole suspending body in one transaction. All of its writes commit
  // together or roll back together.
  @Override
  public Object moveItemsToCategory(final long categoryId, final List<Long> entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {return ItemDaoImpl.this.moveItemsToCategoryInTransaction(categoryId, entity, __cont);}, $completion);
  }

  // Sets categoryId on every listed item and also writes the fixed state code 22843.
  @Override
  public Object setCategoryForItems(final long categoryId, final List<Long> itemIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The placeholder count depends on the list size, so the SQL is built and compiled on each
        // call. For example, three ids give "UPDATE item SET state = 22843, categoryId = ? WHERE
        // id IN (?,?,?)", which has four parameters.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE item SET state = 22843, categoryId = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id IN (");
        // An empty list produces "IN ()", which SQLite accepts and which matches no row. The list
        // size plus one must stay within SQLite's bound-parameter limit, or compiling the
        // statement fails.
        final int _inputSize = itemIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, categoryId);
        // categoryId takes index 1, so the ids start at index 2.
        _argIndex = 2;
        for (Long _item : itemIds) {
          // A null id binds NULL, and id IN (NULL) never matches, so that entry changes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the given entity through the deletion adapter inside a write transaction.
  @Override
  public Object deleteItem(final ItemCached entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfItemCached.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same as moveItemsToCategory: the whole body runs in a single transaction, so its writes
  // succeed or fail together.
  @Override
  public Object moveItemsToTrash(final List<Long> entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {return ItemDaoImpl.this.moveItemsToTrashInTransaction(entity, __cont);}, $completion);
  }

  // Writes the state code 22843 on every listed id and leaves categoryId untouched.
  @Override
  public Object updateItemsState(final List<Long> itemIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // As in setCategoryForItems, an empty list matches no row and the list size must stay
        // within SQLite's parameter limit.
        _stringBuilder.append("UPDATE item SET state = 22843 WHERE id IN (");
        final int _inputSize = itemIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // There is no leading argument here, so the ids start at index 1.
        int _argIndex = 1;
        for (Long _item : itemIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits every item whose text contains the given string, each with its records and resources,
  // and emits again whenever the data changes.
  @Override
  public Flow<List<ItemAndResourcesCached>> searchByText(final String text) {
    // There is no ESCAPE clause, so % and _ inside text act as wildcards. An empty string matches
    // every non-NULL text, and NULL text never matches. By default, SQLite LIKE ignores case for
    // ASCII letters.
    final String _sql = "SELECT * FROM Item WHERE text LIKE '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument makes the whole pattern NULL, so the flow emits an empty list.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    // The flow re-runs the query whenever Record, Resource or Item changes, because the result
    // depends on all three tables.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"Record","Resource","Item"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        // The item query and both relation fetches share one transaction, so items and their
        // related rows come from the same snapshot.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_cursor, "serializedNote");
            final int _cursorIndexOfSpansNote = CursorUtil.getColumnIndexOrThrow(_cursor, "spansNote");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
            final int _cursorIndexOfDecorationPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decorationPath");
            final int _cursorIndexOfEmoticonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "emoticonPath");
            final int _cursorIndexOfStickerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerPath");
            final int _cursorIndexOfWhenToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedByUser");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimeMs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
            final int _cursorIndexOfChecklistChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
            final int _cursorIndexOfNoteText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray _collectionResources = new LongSparseArray();
            // Collect every item id first so related records and resources are loaded in bulk
            while (_cursor.moveToNext()) {
              final long _key = _cursor.getLong(_cursorIndexOfId);
              if (_collectionRecords.get(_key) == null) {
                _collectionRecords.put(_key, new ArrayList<RecordCached>());
              }
              final long _key_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionResources.get(_key_1) == null) {
                _collectionResources.put(_key_1, new ArrayList());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipRecordAsRecordCached(_collectionRecords);
            __fetchRelationshipResourceAsResourceCached(_collectionResources);
            // Sized from the row count so the list never has to grow.
            final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ItemAndResourcesCached _item;
              final ItemCached _item_1;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final int _tmpPosition;
              _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
              final int _tmpCategoryPosition;
              _tmpCategoryPosition = _cursor.getInt(_cursorIndexOfCategoryPosition);
              final int _tmpHiddenPosition;
              _tmpHiddenPosition = _cursor.getInt(_cursorIndexOfHiddenPosition);
              final String _tmpSerializedNote;
              if (_cursor.isNull(_cursorIndexOfSerializedNote)) {
                _tmpSerializedNote = null;
              } else {
                _tmpSerializedNote = _cursor.getString(_cursorIndexOfSerializedNote);
              }
              final List<StyleSpanNote> _tmpSpansNote;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSpansNote)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSpansNote);
              }
              _tmpSpansNote = __noteConverters.toStyleSpans(_tmp);
              final String _tmpFont;
              if (_cursor.isNull(_cursorIndexOfFont)) {
                _tmpFont = null;
              } else {
                _tmpFont = _cursor.getString(_cursorIndexOfFont);
              }
              final int _tmpBackgroundColor;
              _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
              final String _tmpDecorationPath;
              if (_cursor.isNull(_cursorIndexOfDecorationPath)) {
                _tmpDecorationPath = null;
              } else {
                _tmpDecorationPath = _cursor.getString(_cursorIndexOfDecorationPath);
              }
              final String _tmpEmoticonPath;
              if (_cursor.isNull(_cursorIndexOfEmoticonPath)) {
                _tmpEmoticonPath = null;
              } else {
                _tmpEmoticonPath = _cursor.getString(_cursorIndexOfEmoticonPath);
              }
              final String _tmpStickerPath;
              if (_cursor.isNull(_cursorIndexOfStickerPath)) {
                _tmpStickerPath = null;
              } else {
                _tmpStickerPath = _cursor.getString(_cursorIndexOfStickerPath);
              }
              final long _tmpWhenToRemind;
              _tmpWhenToRemind = _cursor.getLong(_cursorIndexOfWhenToRemind);
              final boolean _tmpIsLockedByUser;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsLockedByUser);
              _tmpIsLockedByUser = _tmp_1 != 0;
              final boolean _tmpIsHidden;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
              _tmpIsHidden = _tmp_2 != 0;
              final List<String> _tmpTags;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfTags);
              }
              _tmpTags = __noteConverters.toStringList(_tmp_3);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final long _tmpCreateTimeMs;
              _tmpCreateTimeMs = _cursor.getLong(_cursorIndexOfCreateTimeMs);
              final long _tmpModificationTimeMs;
              _tmpModificationTimeMs = _cursor.getLong(_cursorIndexOfModificationTimeMs);
              final NoteState _tmpState;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfState);
              _tmpState = __noteConverters.toNoteState(_tmp_4);
              final Long _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              }
              final Checklist _tmpChecklist;
              if (!(_cursor.isNull(_cursorIndexOfChecklistChecklistItems) && _cursor.isNull(_cursorIndexOfChecklistChecklistItems))) {
                final List<ChecklistItemCached> _tmpChecklistItems;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfChecklistChecklistItems)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfChecklistChecklistItems);
                }
                _tmpChecklistItems = __noteConverters.toChecklistItems(_tmp_5);
                _tmpChecklist = new Checklist(_tmpChecklistItems);
              } else {
                _tmpChecklist = null;
              }
              final Note _tmpNote;
              if (!(_cursor.isNull(_cursorIndexOfNoteText) && _cursor.isNull(_cursorIndexOfNoteText))) {
                final String _tmpText;
                if (_cursor.isNull(_cursorIndexOfNoteText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _cursor.getString(_cursorIndexOfNoteText);
                }
                _tmpNote = new Note(_tmpText);
              } else {
                _tmpNote = null;
              }
              _item_1 = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
              final ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.get(_cursor.getLong(_cursorIndexOfId));
              final List<RecordCached> _tmpRecords;
              if (_tmpRecordsCollection == null) {
                _tmpRecords = new ArrayList<RecordCached>();
              } else {
                _tmpRecords = _tmpRecordsCollection;
              }
              final ArrayList _tmpResourcesCollection = (ArrayList) _collectionResources.get(_cursor.getLong(_cursorIndexOfId));
              final List _tmpResources;
              if (_tmpResourcesCollection == null) {
                _tmpResources = new ArrayList();
              } else {
                _tmpResources = _tmpResourcesCollection;
              }
              _item = new ItemAndResourcesCached(_item_1,_tmpRecords,_tmpResources);
              _result.add(_item);
            }
            // This is reached only after every row has been mapped. If an exception is thrown
            // first, the transaction is left unmarked and endTransaction rolls it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Every re-run of the flow reuses the same bound statement, so it cannot be released after a
      // single call. It is released only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
