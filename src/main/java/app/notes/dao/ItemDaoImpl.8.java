package app.notes.dao;

import android.database.Cursor;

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
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote;
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

/**
 * Room implementation of ItemDao. Reads map each Item row to an ItemCached and attach the Record
 * and Resource rows that belong to that item's id.
 */
@SuppressWarnings("unchecked")
public final class ItemDaoImpl extends ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached_1;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached_2;

  private final EntityDeletionOrUpdateAdapter<RecordCached> __deletionAdapterOfRecordCached;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __deletionAdapterOfItemCached;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __updateAdapterOfItemCached;

  private final SharedSQLiteStatement __preparedStmtOfClearItemTable;

  private final SharedSQLiteStatement __preparedStmtOfResetItemPrimaryKeyCount;

  /**
   * One converter instance is shared by every read in this DAO for spans, tags, state and
   * checklist items.
   */
  private final NoteConverters __noteConverters = new NoteConverters();

  @Override
  public List<ItemAndResourcesCached> getItemsCreatedAfter(final long creatTime) {
    // Only rows whose state equals this literal code are returned. Rows with whenToRemind of zero
    // are dropped, and the bound is exclusive. With creatTime = 1000, a row with whenToRemind 500
    // is returned, but rows with 0 or 1000 are not. Results come earliest reminder first.
    final String _sql = "SELECT * FROM Item WHERE state = 22843 AND whenToRemind != 0 AND whenToRemind < ? ORDER BY whenToRemind ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, creatTime);
    // This method blocks the calling thread, so it must not run inside a transaction opened by a
    // suspending call.
    __db.assertNotSuspendingTransaction();
    // Items and their related rows come from separate queries. The transaction keeps all of them
    // from one consistent state of the database.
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
        // The checklistItems column backs the Checklist object, not a column of its own name.
        final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
        // The text column backs the Note object built below.
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
        final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
        // Collect the item ids first so related records and resources can be loaded in bulk
        while (_cursor.moveToNext()) {
          // Keys are item ids. If the same id appeared on two rows, the second row would reuse the
          // first list, so related rows are still loaded once per id.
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
        // The first pass left the cursor after the last row. Rewinding to -1 lets the next
        // moveToNext loop start again at the first row.
        _cursor.moveToPosition(-1);
        // Related rows are filled in only after every id is known, so each relation costs one
        // batched lookup instead of one query per item.
        loadRecordsByItemIds(_collectionRecords);
        loadResourcesByItemIds(_collectionResources);
        // The row count is known before mapping, so the list is sized once.
        final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
        while (_cursor.moveToNext()) {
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
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfSpansNote)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfSpansNote);
          }
          final List<StyleSpanNote> _tmpSpansNote;
          // A NULL spansNote is passed to the converter as null. The list it returns for that case
          // is the converter's choice.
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
          // Booleans are stored as integers, and any nonzero value reads as true.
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
          // A NULL tags column is passed through as null, and the converter decides the resulting
          // list.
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
          // The stored integer is turned into a NoteState by the shared converter. Values it
          // cannot map are left to that converter to handle.
          _tmpState = __noteConverters.toNoteState(_tmp_4);
          // Boxed Long keeps a NULL category distinct from category id 0.
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          final Checklist _tmpChecklist;
          // A NULL checklistItems column yields a null Checklist, not an empty one. Only non-null
          // text reaches the converter.
          if (!(_cursor.isNull(_cursorIndexOfChecklist))) {
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfChecklist);
            }
            final List<ChecklistItemCached> _tmpItems;
            _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
            _tmpChecklist = new Checklist(_tmpItems);
          } else {
            _tmpChecklist = null;
          }
          final Note _tmpNote;
          // A NULL text column yields a null Note. Otherwise the stored string is wrapped as is.
          if (!(_cursor.isNull(_cursorIndexOfNote))) {
            final String _tmpMNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpMNote = null;
            } else {
              _tmpMNote = _cursor.getString(_cursorIndexOfNote);
            }
            _tmpNote = new Note(_tmpMNote);
          } else {
            _tmpNote = null;
          }
          _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
          final ArrayList<RecordCached> _tmpRecordsCollection_1;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          _tmpRecordsCollection_1 = _collectionRecords.get(_tmpKey_2);
          ArrayList<RecordCached> _tmpRecordsCollection_2 = _tmpRecordsCollection_1;
          // Every id was put into the map during the first pass, so this branch is a guard. The
          // item always receives a non-null, possibly empty, list.
          if (_tmpRecordsCollection_2 == null) {
            _tmpRecordsCollection_2 = new ArrayList<RecordCached>();
          }
          final ArrayList<ResourceCached> _tmpResourcesCollection_1;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          _tmpResourcesCollection_1 = _collectionResources.get(_tmpKey_3);
          ArrayList<ResourceCached> _tmpResourcesCollection_2 = _tmpResourcesCollection_1;
          // Same guard for resources: an item with no Resource rows gets an empty list, never
          // null.
          if (_tmpResourcesCollection_2 == null) {
            _tmpResourcesCollection_2 = new ArrayList<ResourceCached>();
          }
          final ItemAndResourcesCached _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_2,_tmpResourcesCollection_2);
          _result.add(_item);
        }
        // The transaction is marked successful only after every row has mapped. If a converter
        // throws, endTransaction runs without success and nothing is committed.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the statement released even when mapping fails. The statement
        // belongs to this single call, so it can be released here.
        _cursor.close();
        _statement.release();
      }
    } finally {
      // Runs after the inner finally, so the transaction ends only once the cursor is closed.
      __db.endTransaction();
    }
  }

  @Override
  public Object insertItem(final ItemCached item, final Continuation<? super Long> $completion) {
    // The call suspends the caller. The callable runs on Room's executor with inTransaction true,
    // and the explicit transaction inside groups the insert with its commit.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the row id produced by this insert, using the first insertion adapter.
          final Long _result = __insertionAdapterOfItemCached.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<ItemAndResourcesCached> getItemWithResourcesFlow(final long itemId) {
    // The id filter selects at most the row with this id. Only the first row of the cursor is
    // mapped below.
    final String _sql = "SELECT * FROM Item WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // The query re-runs and emits again whenever Record, Resource or Item changes, since all three
    // feed the result.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record","Resource","Item"}, new Callable<ItemAndResourcesCached>() {
      @Override
      public ItemAndResourcesCached call() throws Exception {
        __db.beginTransaction();
        try {
          // Each emission reuses the same bound statement, so the statement is not released after
          // the call.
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
            final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
            // Same two-pass loading as the list query: collect ids, load related rows in bulk,
            // then map.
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
            _cursor.moveToPosition(-1);
            loadRecordsByItemIds(_collectionRecords);
            loadResourcesByItemIds(_collectionResources);
            final ItemAndResourcesCached _result;
            // An empty cursor means no item has this id.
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
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSpansNote)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSpansNote);
              }
              final List<StyleSpanNote> _tmpSpansNote;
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
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfTags)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfTags);
              }
              final List<String> _tmpTags;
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
              if (!(_cursor.isNull(_cursorIndexOfChecklist))) {
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfChecklist)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfChecklist);
                }
                final List<ChecklistItemCached> _tmpItems;
                _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
                _tmpChecklist = new Checklist(_tmpItems);
              } else {
                _tmpChecklist = null;
              }
              final Note _tmpNote;
              if (!(_cursor.isNull(_cursorIndexOfNote))) {
                final String _tmpMNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                  _tmpMNote = null;
                } else {
                  _tmpMNote = _cursor.getString(_cursorIndexOfNote);
                }
                _tmpNote = new Note(_tmpMNote);
              } else {
                _tmpNote = null;
              }
              _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
              final ArrayList<RecordCached> _tmpRecordsCollection_1;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _tmpRecordsCollection_1 = _collectionRecords.get(_tmpKey_2);
              ArrayList<RecordCached> _tmpRecordsCollection_2 = _tmpRecordsCollection_1;
              if (_tmpRecordsCollection_2 == null) {
                _tmpRecordsCollection_2 = new ArrayList<RecordCached>();
              }
              final ArrayList<ResourceCached> _tmpResourcesCollection_1;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpResourcesCollection_1 = _collectionResources.get(_tmpKey_3);
              ArrayList<ResourceCached> _tmpResourcesCollection_2 = _tmpResourcesCollection_1;
              if (_tmpResourcesCollection_2 == null) {
                _tmpResourcesCollection_2 = new ArrayList<ResourceCached>();
              }
              _result = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_2,_tmpResourcesCollection_2);
            } else {
              // With no matching row, the flow emits null rather than skipping the emission.
              _result = null;
            }
            // Committed only after the single row and its relations are fully built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement outlives each emission because every re-query uses it. It is returned to the
      // pool only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object saveItem(final ItemCached item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the third insertion adapter, distinct from the ones behind insertItem and
          // addItem. Which rows each accepts depends on how that adapter was built.
          final Long _result = __insertionAdapterOfItemCached_2.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<ItemAndResourcesCached>> getTaggedItemsFlow() {
    // Grouping by id gives one row per item, and count(tags) counts only non-null values. Items
    // whose tags column is NULL are therefore left out, while any stored non-null value counts.
    final String _sql = "SELECT *,count(tags) FROM Item GROUP BY id HAVING count(tags) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the single-item flow, this runs without a transaction. Item rows and their related
    // rows come from separate reads.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"Record","Resource","Item"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        // The extra count column from the query is present in the cursor but is never read into
        // the item.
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
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
          final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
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
          // Rewind so the mapping loop below starts again at the first row.
          _cursor.moveToPosition(-1);
          loadRecordsByItemIds(_collectionRecords);
          loadResourcesByItemIds(_collectionResources);
          // One result element per grouped row, so at most one per item id.
          final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSpansNote)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSpansNote);
            }
            final List<StyleSpanNote> _tmpSpansNote;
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            }
            final List<String> _tmpTags;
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
            if (!(_cursor.isNull(_cursorIndexOfChecklist))) {
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfChecklist)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfChecklist);
              }
              final List<ChecklistItemCached> _tmpItems;
              _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
              _tmpChecklist = new Checklist(_tmpItems);
            } else {
              _tmpChecklist = null;
            }
            final Note _tmpNote;
            if (!(_cursor.isNull(_cursorIndexOfNote))) {
              final String _tmpMNote;
              if (_cursor.isNull(_cursorIndexOfNote)) {
                _tmpMNote = null;
              } else {
                _tmpMNote = _cursor.getString(_cursorIndexOfNote);
              }
              _tmpNote = new Note(_tmpMNote);
            } else {
              _tmpNote = null;
            }
            _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
            final ArrayList<RecordCached> _tmpRecordsCollection_1;
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _tmpRecordsCollection_1 = _collectionRecords.get(_tmpKey_2);
            ArrayList<RecordCached> _tmpRecordsCollection_2 = _tmpRecordsCollection_1;
            if (_tmpRecordsCollection_2 == null) {
              _tmpRecordsCollection_2 = new ArrayList<RecordCached>();
            }
            final ArrayList<ResourceCached> _tmpResourcesCollection_1;
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpResourcesCollection_1 = _collectionResources.get(_tmpKey_3);
            ArrayList<ResourceCached> _tmpResourcesCollection_2 = _tmpResourcesCollection_1;
            if (_tmpResourcesCollection_2 == null) {
              _tmpResourcesCollection_2 = new ArrayList<ResourceCached>();
            }
            final ItemAndResourcesCached _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_2,_tmpResourcesCollection_2);
            _result.add(_item);
          }
          // No transaction was opened here, so there is nothing to mark successful before
          // returning.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on collection for the same reason as in the single-item flow: every re-query
      // reuses the statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object addItem(final ItemCached item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the second insertion adapter. Conflict handling for an existing id can differ
          // from insertItem and saveItem.
          final Long _result = __insertionAdapterOfItemCached_1.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

}
