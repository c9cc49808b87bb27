package app.notes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import di.NoteConverters;

import kotlin.coroutines.Continuation;

import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote;
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

// Room DAO implementation for items together with their records and resources.
public final class ItemDaoImpl extends ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached;

  /**
   * Converters for the stored text and int columns (spans, tags, checklist items, note state).
   * Every read path here decodes through this one instance.
   */
  private final NoteConverters __noteConverters = new NoteConverters();

  private final EntityInsertionAdapter<ItemCached> __upsertionAdapterOfItemCached;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached_1;

  private final EntityDeletionOrUpdateAdapter<RecordCached> __deletionAdapterOfRecordCached;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __deletionAdapterOfItemCached;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __updateAdapterOfItemCached;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfReset;

  /**
   * Returns item ids for one category. The result is an empty list, never null, when nothing
   * matches. A NULL id would be added as a null element.
   */
  @Override
  public List<Long> getIdsByCategoryOnce(final long categoryId) {
    // Hidden items (isHidden nonzero) are left out. The state filter compares the raw int stored
    // in the state column, the same encoding toNoteState reads back.
    final String _sql = "SELECT id FROM Item WHERE categoryId = ? AND state = 22843 AND isHidden = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    // This method blocks, so it must not be called inside a suspending transaction; Room throws
    // here if it is.
    __db.assertNotSuspendingTransaction();
    // Passing false: this single-pass read needs no cursor copy.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count so the list does not grow while filling.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The statement comes from Room's shared pool; releasing it in finally returns it to the
      // pool even when reading fails, and it must not be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads one item with its records and resources. Only the first matching row is mapped; the
   * result is null when no row has this id.
   */
  @Override
  public Object getItemWithResourcesById(final long itemId,
      final Continuation<? super ItemAndResourcesCached> $completion) {
    final String _sql = "SELECT * FROM Item WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // Lets cancelling the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // No transaction is opened here (false), so the item query and the two related loads are
    // separate reads. Kotlin callers see this as a suspend function; the Object return is either
    // the result or the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ItemAndResourcesCached>() {
      @Override
      public ItemAndResourcesCached call() throws Exception {
        // Passing true lets Room copy a large windowed cursor into memory, so the rewind and
        // second pass read the same rows as the first pass.
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // Columns are looked up by name once, so the column order of SELECT * does not matter; a
          // missing column throws here before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
          final int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenPosition");
          final int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_cursor, "serializedNote");
          final int _cursorIndexOfSpansNoteModel = CursorUtil.getColumnIndexOrThrow(_cursor, "spansNote");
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
          final int _cursorIndexOfChecklistCached = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
          final int _cursorIndexOfNoteCached = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          // Map from item id to that item's related lists. Each id gets its own list, which the
          // loaders below fill and the mapping step attaches to the item.
          final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
          final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
          // first pass: collect item ids so related records and resources can be loaded in bulk
          while (_cursor.moveToNext()) {
            // The get-then-put check keeps one list per id even if an id shows up on more than one
            // row.
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.get(_tmpKey);
            if (_tmpRecordsCollection == null) {
              _tmpRecordsCollection = new ArrayList<RecordCached>();
              _collectionRecords.put(_tmpKey, _tmpRecordsCollection);
            }
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ResourceCached> _tmpResourcesCollection = _collectionResources.get(_tmpKey_1);
            if (_tmpResourcesCollection == null) {
              _tmpResourcesCollection = new ArrayList<ResourceCached>();
              _collectionResources.put(_tmpKey_1, _tmpResourcesCollection);
            }
          }
          // Rewind to before the first row; the first pass left the cursor after the last row, so
          // without this the mapping step below would find no rows and return null or an empty
          // list.
          _cursor.moveToPosition(-1);
          // The loaders get the same maps built above, and the lists stored in them are the ones
          // attached to each item below, so the maps must be fully built before these calls.
          // Records are loaded before resources, but the two do not depend on each other.
          loadRecordsByItemIds(_collectionRecords);
          loadResourcesByItemIds(_collectionResources);;
          final ItemAndResourcesCached _result;
          // Only the first row is mapped; any later rows with the same id are ignored.
          if (_cursor.moveToFirst()) {
            final ItemCached _tmpItem;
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
            final String _tmpSpansNoteModel;
            if (_cursor.isNull(_cursorIndexOfSpansNoteModel)) {
              _tmpSpansNoteModel = null;
            } else {
              _tmpSpansNoteModel = _cursor.getString(_cursorIndexOfSpansNoteModel);
            }
            // A NULL spansNote column is passed to the converter as null; what it returns for null
            // is decided there.
            final List<StyleSpanNote> _tmpSpansNote = __noteConverters.toStyleSpans(_tmpSpansNoteModel);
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLockedByUser);
            // Booleans are stored as integers: 0 is false and any other value, such as 1 or -1, is
            // true.
            _tmpIsLockedByUser = _tmp != 0;
            final boolean _tmpIsHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_1 != 0;
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            // A NULL tags column is passed to the converter as null, just like spansNote.
            final List<String> _tmpTags_1 = __noteConverters.toTags(_tmpTags);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfState);
            // state is stored as an int and mapped back to NoteState by the converter.
            _tmpState = __noteConverters.toNoteState(_tmp_2);
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Checklist _tmpChecklistCached2;
            // The Checklist is built only when checklistItems is non-null. A NULL column gives a
            // null Checklist, not a Checklist wrapping a null or empty list.
            if (!(_cursor.isNull(_cursorIndexOfChecklistCached) && _cursor.isNull(_cursorIndexOfChecklistCached) && _cursor.isNull(_cursorIndexOfChecklistCached))) {
              final String _tmpChecklistCached;
              if (_cursor.isNull(_cursorIndexOfChecklistCached)) {
                _tmpChecklistCached = null;
              } else {
                _tmpChecklistCached = _cursor.getString(_cursorIndexOfChecklistCached);
              }
              final List<ChecklistItemCached> _tmpChecklistCached1 = __noteConverters.toChecklistItems(_tmpChecklistCached);
              _tmpChecklistCached2 = new Checklist(_tmpChecklistCached1);
            } else {
              _tmpChecklistCached2 = null;
            }
            final Note _tmpNoteCached;
            // The Note is built only when text is non-null; a NULL column gives a null Note rather
            // than a Note holding null.
            if (!(_cursor.isNull(_cursorIndexOfNoteCached) && _cursor.isNull(_cursorIndexOfNoteCached) && _cursor.isNull(_cursorIndexOfNoteCached))) {
              final String _tmpNoteCached1;
              if (_cursor.isNull(_cursorIndexOfNoteCached)) {
                _tmpNoteCached1 = null;
              } else {
                _tmpNoteCached1 = _cursor.getString(_cursorIndexOfNoteCached);
              }
              _tmpNoteCached = new Note(_tmpNoteCached1);
            } else {
              _tmpNoteCached = null;
            }
            _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklistCached2,_tmpNoteCached,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags_1,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
            final ArrayList<RecordCached> _tmpRecordsCollection_1;
            // Falls back to a new empty list when the id has no entry, so the related lists handed
            // to ItemAndResourcesCached are never null.
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            final ArrayList<RecordCached> _tmpCollection = _collectionRecords.get(_tmpKey_2);
            if (_tmpCollection != null) {
              _tmpRecordsCollection_1 = _tmpCollection;
            } else {
              _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
            }
            final ArrayList<ResourceCached> _tmpResourcesCollection_1;
            // Same fallback for resources: always a list, empty when nothing was loaded for this
            // id.
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            final ArrayList<ResourceCached> _tmpCollection_1 = _collectionResources.get(_tmpKey_3);
            if (_tmpCollection_1 != null) {
              _tmpResourcesCollection_1 = _tmpCollection_1;
            } else {
              _tmpResourcesCollection_1 = new ArrayList<ResourceCached>();
            }
            _result = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_1,_tmpResourcesCollection_1);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs when the callable finishes or fails, so the pooled statement is released only
          // after the query has run on the background thread.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Loads every item with its records and resources. The query has no ORDER BY, so the list order
   * is whatever SQLite returns; with no items the list is empty, not null.
   */
  @Override
  public Object getAllItemsWithResources(
      final Continuation<? super List<ItemAndResourcesCached>> $completion) {
    final String _sql = "SELECT * FROM Item ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // No transaction is opened here (false), so the item query and the related loads are separate
    // reads. The Object return is either the list or the coroutine suspension marker.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
          final int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenPosition");
          final int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_cursor, "serializedNote");
          final int _cursorIndexOfSpansNoteModel = CursorUtil.getColumnIndexOrThrow(_cursor, "spansNote");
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
          final int _cursorIndexOfChecklistCached = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
          final int _cursorIndexOfNoteCached = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
          final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
          // first pass: collect item ids so related records and resources can be loaded in bulk
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.get(_tmpKey);
            if (_tmpRecordsCollection == null) {
              _tmpRecordsCollection = new ArrayList<RecordCached>();
              _collectionRecords.put(_tmpKey, _tmpRecordsCollection);
            }
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ResourceCached> _tmpResourcesCollection = _collectionResources.get(_tmpKey_1);
            if (_tmpResourcesCollection == null) {
              _tmpResourcesCollection = new ArrayList<ResourceCached>();
              _collectionResources.put(_tmpKey_1, _tmpResourcesCollection);
            }
          }
          // Rewind to before the first row so the second pass reads every row again; without it
          // the loop below would never run and the result would be empty.
          _cursor.moveToPosition(-1);
          loadRecordsByItemIds(_collectionRecords);
          loadResourcesByItemIds(_collectionResources);;
          // Presized to the row count; one result is added per cursor row, in cursor order.
          final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItemAndResourcesCached _item;
            final ItemCached _tmpItem;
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
            final String _tmpSpansNoteModel;
            if (_cursor.isNull(_cursorIndexOfSpansNoteModel)) {
              _tmpSpansNoteModel = null;
            } else {
              _tmpSpansNoteModel = _cursor.getString(_cursorIndexOfSpansNoteModel);
            }
            final List<StyleSpanNote> _tmpSpansNote = __noteConverters.toStyleSpans(_tmpSpansNoteModel);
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLockedByUser);
            _tmpIsLockedByUser = _tmp != 0;
            final boolean _tmpIsHidden;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_1 != 0;
            final String _tmpTags;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmpTags = null;
            } else {
              _tmpTags = _cursor.getString(_cursorIndexOfTags);
            }
            final List<String> _tmpTags_1 = __noteConverters.toTags(_tmpTags);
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
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfState);
            _tmpState = __noteConverters.toNoteState(_tmp_2);
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Checklist _tmpChecklistCached2;
            if (!(_cursor.isNull(_cursorIndexOfChecklistCached) && _cursor.isNull(_cursorIndexOfChecklistCached) && _cursor.isNull(_cursorIndexOfChecklistCached))) {
              final String _tmpChecklistCached;
              if (_cursor.isNull(_cursorIndexOfChecklistCached)) {
                _tmpChecklistCached = null;
              } else {
                _tmpChecklistCached = _cursor.getString(_cursorIndexOfChecklistCached);
              }
              final List<ChecklistItemCached> _tmpChecklistCached1 = __noteConverters.toChecklistItems(_tmpChecklistCached);
              _tmpChecklistCached2 = new Checklist(_tmpChecklistCached1);
            } else {
              _tmpChecklistCached2 = null;
            }
            final Note _tmpNoteCached;
            if (!(_cursor.isNull(_cursorIndexOfNoteCached) && _cursor.isNull(_cursorIndexOfNoteCached) && _cursor.isNull(_cursorIndexOfNoteCached))) {
              final String _tmpNoteCached1;
              if (_cursor.isNull(_cursorIndexOfNoteCached)) {
                _tmpNoteCached1 = null;
              } else {
                _tmpNoteCached1 = _cursor.getString(_cursorIndexOfNoteCached);
              }
              _tmpNoteCached = new Note(_tmpNoteCached1);
            } else {
              _tmpNoteCached = null;
            }
            _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklistCached2,_tmpNoteCached,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags_1,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
            final ArrayList<RecordCached> _tmpRecordsCollection_1;
            final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            final ArrayList<RecordCached> _tmpCollection = _collectionRecords.get(_tmpKey_2);
            if (_tmpCollection != null) {
              _tmpRecordsCollection_1 = _tmpCollection;
            } else {
              _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
            }
            final ArrayList<ResourceCached> _tmpResourcesCollection_1;
            final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            final ArrayList<ResourceCached> _tmpCollection_1 = _collectionResources.get(_tmpKey_3);
            if (_tmpCollection_1 != null) {
              _tmpResourcesCollection_1 = _tmpCollection_1;
            } else {
              _tmpResourcesCollection_1 = new ArrayList<ResourceCached>();
            }
            _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_1,_tmpResourcesCollection_1);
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

  /**
   * Blocking variant that reads items with a reminder at or after remindFromMs, each with its
   * records and resources, inside one transaction.
   */
  @Override
  public List<ItemAndResourcesCached> getItemsWithRemindersFrom(final long remindFromMs) {
    // The != 0 check matters when remindFromMs is 0 or negative: with remindFromMs = 0 the >= test
    // alone would also match rows whose whenToRemind is 0. Rows come back earliest reminder first.
    // The state filter compares the raw int stored in the state column.
    final String _sql = "SELECT * FROM Item WHERE state = 22843 AND whenToRemind != 0 AND whenToRemind >= ? ORDER BY whenToRemind ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, remindFromMs);
    // This method blocks, so it must not be called inside a suspending transaction; Room throws
    // here if it is.
    __db.assertNotSuspendingTransaction();
    // The item query and both related loads run in one transaction, so items and their records and
    // resources are read together.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
        final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
        final int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenPosition");
        final int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_cursor, "serializedNote");
        final int _cursorIndexOfSpansNoteModel = CursorUtil.getColumnIndexOrThrow(_cursor, "spansNote");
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
        final int _cursorIndexOfChecklistCached = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
        final int _cursorIndexOfNoteCached = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
        final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
        // first pass: collect item ids so related records and resources can be loaded in bulk
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.get(_tmpKey);
          if (_tmpRecordsCollection == null) {
            _tmpRecordsCollection = new ArrayList<RecordCached>();
            _collectionRecords.put(_tmpKey, _tmpRecordsCollection);
          }
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ResourceCached> _tmpResourcesCollection = _collectionResources.get(_tmpKey_1);
          if (_tmpResourcesCollection == null) {
            _tmpResourcesCollection = new ArrayList<ResourceCached>();
            _collectionResources.put(_tmpKey_1, _tmpResourcesCollection);
          }
        }
        // Rewind to before the first row so the second pass reads every row again; without it the
        // result would always be empty.
        _cursor.moveToPosition(-1);
        // This runs inside the transaction opened above, so the related rows are read in the same
        // transaction as the item rows.
        loadRecordsByItemIds(_collectionRecords);
        loadResourcesByItemIds(_collectionResources);;
        // Presized to the row count; results keep the ascending whenToRemind order of the query.
        final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItemAndResourcesCached _item;
          final ItemCached _tmpItem;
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
          final String _tmpSpansNoteModel;
          if (_cursor.isNull(_cursorIndexOfSpansNoteModel)) {
            _tmpSpansNoteModel = null;
          } else {
            _tmpSpansNoteModel = _cursor.getString(_cursorIndexOfSpansNoteModel);
          }
          final List<StyleSpanNote> _tmpSpansNote = __noteConverters.toStyleSpans(_tmpSpansNoteModel);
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
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsLockedByUser);
          _tmpIsLockedByUser = _tmp != 0;
          final boolean _tmpIsHidden;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsHidden);
          _tmpIsHidden = _tmp_1 != 0;
          final String _tmpTags;
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpTags = null;
          } else {
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
          }
          final List<String> _tmpTags_1 = __noteConverters.toTags(_tmpTags);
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
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfState);
          _tmpState = __noteConverters.toNoteState(_tmp_2);
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          final Checklist _tmpChecklistCached2;
          if (!(_cursor.isNull(_cursorIndexOfChecklistCached) && _cursor.isNull(_cursorIndexOfChecklistCached) && _cursor.isNull(_cursorIndexOfChecklistCached))) {
            final String _tmpChecklistCached;
            if (_cursor.isNull(_cursorIndexOfChecklistCached)) {
              _tmpChecklistCached = null;
            } else {
              _tmpChecklistCached = _cursor.getString(_cursorIndexOfChecklistCached);
            }
            final List<ChecklistItemCached> _tmpChecklistCached1 = __noteConverters.toChecklistItems(_tmpChecklistCached);
            _tmpChecklistCached2 = new Checklist(_tmpChecklistCached1);
          } else {
            _tmpChecklistCached2 = null;
          }
          final Note _tmpNoteCached;
          if (!(_cursor.isNull(_cursorIndexOfNoteCached) && _cursor.isNull(_cursorIndexOfNoteCached) && _cursor.isNull(_cursorIndexOfNoteCached))) {
            final String _tmpNoteCached1;
            if (_cursor.isNull(_cursorIndexOfNoteCached)) {
              _tmpNoteCached1 = null;
            } else {
              _tmpNoteCached1 = _cursor.getString(_cursorIndexOfNoteCached);
            }
            _tmpNoteCached = new Note(_tmpNoteCached1);
          } else {
            _tmpNoteCached = null;
          }
          _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklistCached2,_tmpNoteCached,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags_1,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
          final ArrayList<RecordCached> _tmpRecordsCollection_1;
          final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          final ArrayList<RecordCached> _tmpCollection = _collectionRecords.get(_tmpKey_2);
          if (_tmpCollection != null) {
            _tmpRecordsCollection_1 = _tmpCollection;
          } else {
            _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
          }
          final ArrayList<ResourceCached> _tmpResourcesCollection_1;
          final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          final ArrayList<ResourceCached> _tmpCollection_1 = _collectionResources.get(_tmpKey_3);
          if (_tmpCollection_1 != null) {
            _tmpResourcesCollection_1 = _tmpCollection_1;
          } else {
            _tmpResourcesCollection_1 = new ArrayList<ResourceCached>();
          }
          _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_1,_tmpResourcesCollection_1);
          _result.add(_item);
        }
        // Only reached once every row has been mapped; if anything above throws, endTransaction
        // runs without this and the transaction is not committed.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
