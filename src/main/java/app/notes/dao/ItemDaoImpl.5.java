package app.notes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note;
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote;
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState;
import pl.weldevo.notepad.features.category.data.local.model.AssignmentStatsResult;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

/**
 * This is the Room implementation of ItemDao. It maps Item rows to ItemCached, using
 * NoteConverters for the list, checklist and state columns. It also pairs items with their records
 * and resources in the flow queries.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDaoImpl extends ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached;

  private final EntityInsertionAdapter<ItemCached> __replacementAdapterOfItemCached;

  private final EntityInsertionAdapter<ItemCached> __upsertionAdapterOfItemCached;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __deletionAdapterOfItemCached;

  private final EntityDeletionOrUpdateAdapter<RecordCached> __deletionAdapterOfRecordCached;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __updateAdapterOfItemCached;

  private final SharedSQLiteStatement __preparedStmtOfReset;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // A single converter instance is shared by every query in this DAO.
  private final NoteConverters __noteConverters = new NoteConverters();

  // This returns null when no Item row has this id. If several rows matched, only the first would
  // be read.
  @Override
  public Object getItemById(final long id, final Continuation<? super ItemCached> $completion) {
    final String _sql = "SELECT * FROM Item WHERE id = ?";
    // The single placeholder is bound to the id at index 1, because SQLite argument indexes start
    // at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The query runs off the calling thread. The cancellation signal lets a cancelled coroutine
    // stop the running query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ItemCached>() {
      @Override
      public ItemCached call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final ItemCached _result;
          // An empty cursor leaves _result null instead of throwing.
          if (_cursor.moveToFirst()) {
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSpansNote)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSpansNote);
            }
            final List<StyleSpanNote> _tmpSpansNote;
            // The converter receives null whenever the spans column is NULL.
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
            // Any non-zero stored value reads as true, not only 1.
            _tmpIsLockedByUser = _tmp_1 != 0;
            final boolean _tmpIsHidden;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsHidden);
            _tmpIsHidden = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            }
            final List<String> _tmpTags;
            // The converter receives null whenever the tags column is NULL.
            _tmpTags = __noteConverters.toTags(_tmp_3);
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
            // The state column holds an int, and the converter turns it into a NoteState.
            _tmpState = __noteConverters.toNoteState(_tmp_4);
            // This is a boxed Long so that a NULL categoryId stays null instead of becoming 0.
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Checklist _tmpChecklistItems;
            // A NULL column gives a null Checklist. A non-NULL column is decoded into items and
            // wrapped in a Checklist.
            if (!(_cursor.isNull(_cursorIndexOfChecklistItems))) {
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
              }
              final List<ChecklistItemCached> _tmp_6;
              _tmp_6 = __noteConverters.toChecklistItems(_tmp_5);
              _tmpChecklistItems = new Checklist(_tmp_6);
            } else {
              _tmpChecklistItems = null;
            }
            final Note _tmpText;
            // A NULL text column gives a null Note, not a Note holding null.
            if (!(_cursor.isNull(_cursorIndexOfText))) {
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfText);
              }
              _tmpText = new Note(_tmp_7);
            } else {
              _tmpText = null;
            }
            // The arguments follow the ItemCached constructor order, not the column order.
            // Checklist and text are passed fifth and sixth even though they are read last.
            _result = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklistItems,_tmpText,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both steps run even if a converter throws, so the cursor is closed and the pooled
          // statement is released once per call.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAssignmentStats(
      final Continuation<? super List<AssignmentStatsResult>> $completion) {
    // Only rows whose stored state integer equals 22843 are counted. State is stored as an int
    // (see toNoteState), so this literal has to stay in step with the value written for that
    // state. All items with a NULL categoryId fall into one group, which is reported with a null
    // categoryId.
    final String _sql = "SELECT categoryId,count(*) FROM Item WHERE state = 22843 GROUP BY categoryId";
    // This query has no placeholders, so the statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AssignmentStatsResult>>() {
      @Override
      public List<AssignmentStatsResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The list is presized to the row count. A query with no matching rows returns an empty
          // list, never null.
          final List<AssignmentStatsResult> _result = new ArrayList<AssignmentStatsResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AssignmentStatsResult _item;
            final Long _tmpCategoryId;
            // Columns are read by position because count(*) has no column name. Column 0 is
            // categoryId and column 1 is the count.
            if (_cursor.isNull(0)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(0);
            }
            final int _tmpCount;
            _tmpCount = _cursor.getInt(1);
            _item = new AssignmentStatsResult(_tmpCategoryId,_tmpCount);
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
  public Object getVisibleAssignmentStats(
      final Continuation<? super List<AssignmentStatsResult>> $completion) {
    // This matches getAssignmentStats except that items with isHidden set are left out. isHidden
    // is stored as 0 for false and non-zero for true.
    final String _sql = "SELECT categoryId,count(*) FROM Item WHERE isHidden=0 AND state = 22843 GROUP BY categoryId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<AssignmentStatsResult>>() {
      @Override
      public List<AssignmentStatsResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<AssignmentStatsResult> _result = new ArrayList<AssignmentStatsResult>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AssignmentStatsResult _item;
            final Long _tmpCategoryId;
            // Position 0 is categoryId and position 1 is the unnamed count(*). A NULL categoryId
            // group stays null here.
            if (_cursor.isNull(0)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(0);
            }
            final int _tmpCount;
            _tmpCount = _cursor.getInt(1);
            _item = new AssignmentStatsResult(_tmpCategoryId,_tmpCount);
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
  public Flow<List<ItemAndResourcesCached>> getAllWithResourcesFlow() {
    // Grouping by id leaves one row per item, and count() skips NULLs, so count(checklistItems) is
    // 1 when the checklist column holds a value and 0 when it is NULL. The HAVING clause therefore
    // keeps only items with a non-NULL checklist. An item whose checklistItems is NULL never
    // appears in this flow.
    final String _sql = "SELECT *,count(checklistItems) FROM Item GROUP BY id HAVING count(checklistItems) > 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow runs call() again whenever Record, Resource or Item changes. A change to an item's
    // records or resources therefore emits a new list too, not only a change to Item.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record",  "Resource",  "Item"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        // The item rows and their related records and resources are read in one transaction, so
        // each emission sees one consistent state of all three tables. setTransactionSuccessful is
        // reached only after the whole list is built. Any exception ends the transaction without
        // it.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are looked up by name, so the extra count(checklistItems) column added to
            // SELECT * does not shift these indexes. This throws if the result lacks any of these
            // columns.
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
            final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            // These maps are keyed by item id. Every id gets its empty list in the first pass,
            // before any related rows are fetched, so an item with no related rows still maps to a
            // list.
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
            // Collect the item ids first, then load their records and resources in bulk.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.get(_tmpKey);
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
                _collectionRecords.put(_tmpKey, _tmpRecordsCollection);
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<ResourceCached> _tmpResourcesCollection = _collectionResources.get(_tmpKey_1);
              if (_tmpResourcesCollection == null) {
                _tmpResourcesCollection = new ArrayList<ResourceCached>();
                _collectionResources.put(_tmpKey_1, _tmpResourcesCollection);
              }
            }
            // This rewinds to before the first row so the second pass sees every row again.
            // Without it, moveToNext would return false at once and the result would be empty.
            _cursor.moveToPosition(-1);
            __fetchRelationshipRecordCached(_collectionRecords);
            __fetchRelationshipResourceCached(_collectionResources);
            // The list is presized to the row count. No matching items gives an empty list.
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
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSpansNote)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSpansNote);
              }
              final List<StyleSpanNote> _tmpSpansNote;
              _tmpSpansNote = __noteConverters.toStyleSpans(_tmp_1);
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
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsLockedByUser);
              _tmpIsLockedByUser = _tmp_2 != 0;
              final boolean _tmpIsHidden;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
              _tmpIsHidden = _tmp_3 != 0;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfTags);
              }
              final List<String> _tmpTags;
              _tmpTags = __noteConverters.toTags(_tmp_4);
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
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfState);
              _tmpState = __noteConverters.toNoteState(_tmp_5);
              final Long _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              }
              final Checklist _tmpChecklistItems;
              if (!(_cursor.isNull(_cursorIndexOfChecklistItems))) {
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfChecklistItems);
                }
                final List<ChecklistItemCached> _tmp_7;
                _tmp_7 = __noteConverters.toChecklistItems(_tmp_6);
                _tmpChecklistItems = new Checklist(_tmp_7);
              } else {
                _tmpChecklistItems = null;
              }
              final Note _tmpText;
              if (!(_cursor.isNull(_cursorIndexOfText))) {
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getString(_cursorIndexOfText);
                }
                _tmpText = new Note(_tmp_8);
              } else {
                _tmpText = null;
              }
              // The arguments follow constructor order, so checklist and text go fifth and sixth.
              _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklistItems,_tmpText,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
              ArrayList<RecordCached> _tmpRecordsCollection_1;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              // The first pass stored a list for every id, so this empty-list fallback applies
              // only to an id missing from the map. Every item gets a non-null list either way.
              _tmpRecordsCollection_1 = _collectionRecords.get(_tmpKey_2);
              if (_tmpRecordsCollection_1 == null) {
                _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
              }
              ArrayList<ResourceCached> _tmpResourcesCollection_1;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpResourcesCollection_1 = _collectionResources.get(_tmpKey_3);
              if (_tmpResourcesCollection_1 == null) {
                _tmpResourcesCollection_1 = new ArrayList<ResourceCached>();
              }
              // Each item is paired with its own records and resources lists, which are found by
              // the same id.
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_1,_tmpResourcesCollection_1);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is reused by every run of call(), so it cannot be released inside call(). It
      // is released only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ItemAndResourcesCached>> getWithResourcesByCategoryFlow(
      final Integer category) {
    // This uses the same checklist filter as getAllWithResourcesFlow, limited to one category. "IS
    // ?" is used instead of "= ?" so that a null category matches rows whose categoryId is NULL.
    // With "=", a bound NULL would match no rows at all.
    final String _sql = "SELECT *,count(checklistItems) FROM Item WHERE categoryId IS ? GROUP BY id HAVING count(checklistItems) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category is bound as SQL NULL. Any other value is widened to a long, so 7 binds as
    // 7L.
    if (category == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, category);
    }
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record",  "Resource",  "Item"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.beginTransaction();
        try {
          // Columns are read by name, so the appended count column does not move any index.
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
            final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
            // Collect the item ids first, then load their records and resources in bulk.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.get(_tmpKey);
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
                _collectionRecords.put(_tmpKey, _tmpRecordsCollection);
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<ResourceCached> _tmpResourcesCollection = _collectionResources.get(_tmpKey_1);
              if (_tmpResourcesCollection == null) {
                _tmpResourcesCollection = new ArrayList<ResourceCached>();
                _collectionResources.put(_tmpKey_1, _tmpResourcesCollection);
              }
            }
            // This rewinds so the second pass starts from the first row again. Otherwise the
            // result would be empty.
            _cursor.moveToPosition(-1);
            __fetchRelationshipRecordCached(_collectionRecords);
            __fetchRelationshipResourceCached(_collectionResources);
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
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSpansNote)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSpansNote);
              }
              final List<StyleSpanNote> _tmpSpansNote;
              _tmpSpansNote = __noteConverters.toStyleSpans(_tmp_1);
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
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsLockedByUser);
              _tmpIsLockedByUser = _tmp_2 != 0;
              final boolean _tmpIsHidden;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsHidden);
              _tmpIsHidden = _tmp_3 != 0;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfTags);
              }
              final List<String> _tmpTags;
              _tmpTags = __noteConverters.toTags(_tmp_4);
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
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfState);
              _tmpState = __noteConverters.toNoteState(_tmp_5);
              final Long _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              }
              final Checklist _tmpChecklistItems;
              if (!(_cursor.isNull(_cursorIndexOfChecklistItems))) {
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfChecklistItems);
                }
                final List<ChecklistItemCached> _tmp_7;
                _tmp_7 = __noteConverters.toChecklistItems(_tmp_6);
                _tmpChecklistItems = new Checklist(_tmp_7);
              } else {
                _tmpChecklistItems = null;
              }
              final Note _tmpText;
              if (!(_cursor.isNull(_cursorIndexOfText))) {
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getString(_cursorIndexOfText);
                }
                _tmpText = new Note(_tmp_8);
              } else {
                _tmpText = null;
              }
              _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklistItems,_tmpText,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
              ArrayList<RecordCached> _tmpRecordsCollection_1;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _tmpRecordsCollection_1 = _collectionRecords.get(_tmpKey_2);
              if (_tmpRecordsCollection_1 == null) {
                _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
              }
              ArrayList<ResourceCached> _tmpResourcesCollection_1;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpResourcesCollection_1 = _collectionResources.get(_tmpKey_3);
              if (_tmpResourcesCollection_1 == null) {
                _tmpResourcesCollection_1 = new ArrayList<ResourceCached>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_1,_tmpResourcesCollection_1);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is shared by every run of call() and is released only when this callable is
      // finalized, never between emissions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

}
