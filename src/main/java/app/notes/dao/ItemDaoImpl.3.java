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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.CreationTimeCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note;
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote;
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

import app.tags.TagList;

import di.NoteConverters;

/**
 * This is the Room DAO for the Item table. Each read maps rows to ItemCached and routes spans,
 * tags, state and checklist items through NoteConverters.
 */
public final class ItemDaoImpl extends ItemDao {
  /**
   * A single converter instance is shared by every read in this DAO.
   */
  private final NoteConverters converters = new NoteConverters();
  private final RoomDatabase database;
  private final EntityInsertionAdapter<ItemCached> insertionAdapterOfItemCached;
  private final EntityInsertionAdapter<ItemCached> secondInsertionAdapterOfItemCached;
  private final EntityInsertionAdapter<ItemCached> thirdInsertionAdapterOfItemCached;
  private final EntityDeletionOrUpdateAdapter<RecordCached> deletionOrUpdateAdapterOfRecordCached;
  private final EntityDeletionOrUpdateAdapter<ItemCached> deletionOrUpdateAdapterOfItemCached;
  private final EntityDeletionOrUpdateAdapter<ItemCached> secondDeletionOrUpdateAdapterOfItemCached;
  private final SharedSQLiteStatement preparedStatement;
  private final SharedSQLiteStatement secondPreparedStatement;

  /**
   * This is a suspending one-shot read of every row matching the state filter, with each column
   * mapped into ItemCached.
   */
  @Override
  public Object getItems(final Continuation<? super List<ItemCached>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Item WHERE state = 22843", 0);
    // The false argument runs the callable outside a transaction. The result arrives through the
    // continuation, which is why the method returns Object.
    return CoroutinesRoom.execute(database, false, DBUtil.a(), new Callable<List<ItemCached>>() {
      @Override
      public List<ItemCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so the reads below do not
          // depend on the column order of SELECT *.
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfPosition = CursorUtil.e(_cursor, "position");
          final int _cursorIndexOfCategoryPosition = CursorUtil.e(_cursor, "categoryPosition");
          final int _cursorIndexOfHiddenPosition = CursorUtil.e(_cursor, "hiddenPosition");
          final int _cursorIndexOfSerializedNote = CursorUtil.e(_cursor, "serializedNote");
          final int _cursorIndexOfSpansNote = CursorUtil.e(_cursor, "spansNote");
          final int _cursorIndexOfFont = CursorUtil.e(_cursor, "font");
          final int _cursorIndexOfBackgroundColor = CursorUtil.e(_cursor, "backgroundColor");
          final int _cursorIndexOfDecorationPath = CursorUtil.e(_cursor, "decorationPath");
          final int _cursorIndexOfEmoticonPath = CursorUtil.e(_cursor, "emoticonPath");
          final int _cursorIndexOfStickerPath = CursorUtil.e(_cursor, "stickerPath");
          final int _cursorIndexOfWhenToRemind = CursorUtil.e(_cursor, "whenToRemind");
          final int _cursorIndexOfIsLockedByUser = CursorUtil.e(_cursor, "isLockedByUser");
          final int _cursorIndexOfIsHidden = CursorUtil.e(_cursor, "isHidden");
          final int _cursorIndexOfTags = CursorUtil.e(_cursor, "tags");
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
          final int _cursorIndexOfCreateTimeMs = CursorUtil.e(_cursor, "createTimeMs");
          final int _cursorIndexOfModificationTimeMs = CursorUtil.e(_cursor, "modificationTimeMs");
          final int _cursorIndexOfState = CursorUtil.e(_cursor, "state");
          final int _cursorIndexOfCategoryId = CursorUtil.e(_cursor, "categoryId");
          final int _cursorIndexOfChecklistItems = CursorUtil.e(_cursor, "checklistItems");
          final int _cursorIndexOfText = CursorUtil.e(_cursor, "text");
          // The list is sized from the row count. When no row matches, the result is an empty
          // list, never null.
          final List<ItemCached> _result = new ArrayList<ItemCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpPosition;
            // Primitive columns are read without a NULL check, so these columns are expected to
            // always hold a value.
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
            // The raw spans text goes to the converter, or null when the column is NULL, and the
            // converter decides what a missing value becomes.
            _tmpSpansNote = converters.toStyleSpans(_tmp);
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
            // The flag is stored as an integer, and any non-zero value counts as true. So 1 and 2
            // both read as true, and only 0 reads as false.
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
            // Tags are stored as one text column. A NULL column reaches the converter as null, and
            // the converter decides the resulting list.
            _tmpTags = converters.toTags(_tmp_3);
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
            // The state is stored as an int and turned into a NoteState by the converter.
            _tmpState = converters.toNoteState(_tmp_4);
            // A boxed Long keeps a NULL category as null instead of collapsing it to 0.
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Checklist _tmpChecklistItems;
            // A Checklist is built only when the column holds a value. A NULL column gives the
            // item a null Checklist, not an empty one.
            if (!(_cursor.isNull(_cursorIndexOfChecklistItems) && _cursor.isNull(_cursorIndexOfChecklistItems))) {
              final List<ChecklistItemCached> _tmpChecklistItems_1;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
              }
              _tmpChecklistItems_1 = converters.toChecklistItems(_tmp_5);
              _tmpChecklistItems = new Checklist(_tmpChecklistItems_1);
            } else {
              _tmpChecklistItems = null;
            }
            final Note _tmpText;
            // A Note wrapper is created only when the text column is non-NULL, and otherwise the
            // item's text is null.
            if (!_cursor.isNull(_cursorIndexOfText)) {
              final String _tmpText_1;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText_1 = null;
              } else {
                _tmpText_1 = _cursor.getString(_cursorIndexOfText);
              }
              _tmpText = new Note(_tmpText_1);
            } else {
              _tmpText = null;
            }
            // The constructor order differs from the column order, because checklistItems and text
            // follow hiddenPosition. Keep this call in step with ItemCached when columns are added
            // or moved.
            _result.add(new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklistItems,_tmpText,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.g();
        }
      }
    }, continuation);
  }

  /**
   * The rows are the same ones getItems reads, with one entry per row. There is no ORDER BY, so
   * the order of entries is not fixed by this query.
   */
  @Override
  public Object getItemCreationTimes(final Continuation<? super List<CreationTimeCached>> continuation) {
    // Only createTimeMs is selected, so it is read at index 0. Adding a column ahead of it in the
    // select list would require changing that index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT createTimeMs FROM Item WHERE state = 22843", 0);
    return CoroutinesRoom.execute(database, false, DBUtil.a(), new Callable<List<CreationTimeCached>>() {
      @Override
      public List<CreationTimeCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<CreationTimeCached> _result = new ArrayList<CreationTimeCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpCreateTimeMs;
            _tmpCreateTimeMs = _cursor.getLong(0);
            _result.add(new CreationTimeCached(_tmpCreateTimeMs));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.g();
        }
      }
    }, continuation);
  }

  @Override
  public Object getVisibleItemCreationTimes(final Continuation<? super List<CreationTimeCached>> continuation) {
    // This uses the same state filter as getItemCreationTimes and also excludes rows with isHidden
    // set. isHidden is stored as an integer, so 0 means not hidden.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT createTimeMs FROM Item WHERE isHidden=0 AND state = 22843", 0);
    return CoroutinesRoom.execute(database, false, DBUtil.a(), new Callable<List<CreationTimeCached>>() {
      @Override
      public List<CreationTimeCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<CreationTimeCached> _result = new ArrayList<CreationTimeCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpCreateTimeMs;
            _tmpCreateTimeMs = _cursor.getLong(0);
            _result.add(new CreationTimeCached(_tmpCreateTimeMs));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.g();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTags(final Continuation<? super List<TagList>> continuation) {
    // There is no filter here, so tags come from every row, including hidden rows and rows in any
    // state. Each row gives one TagList, and duplicates across rows are not merged.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tags FROM Item", 0);
    return CoroutinesRoom.execute(database, false, DBUtil.a(), new Callable<List<TagList>>() {
      @Override
      public List<TagList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final List<TagList> _result = new ArrayList<TagList>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final List<String> _tmpTags;
            final String _tmp;
            // A NULL tags column is passed to the converter as null.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(0);
            }
            _tmpTags = converters.toTags(_tmp);
            _result.add(new TagList(_tmpTags));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.g();
        }
      }
    }, continuation);
  }

  /**
   * This emits the items of one category, or of no category when categoryId is null, each with its
   * records and resources. It emits again after changes to the watched tables.
   */
  @Override
  public Flow<List<ItemAndResourcesCached>> observeItemsWithResources(final Integer categoryId) {
    // "IS ?" is used instead of "= ?" so that a null categoryId matches rows whose categoryId is
    // NULL; with "=", a bound NULL would match no row at all.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Item WHERE categoryId IS ?", 1);
    // The placeholder index is 1-based. A null argument binds SQL NULL, and any other value is
    // widened to long, so 7 binds as 7L.
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindLong(1, categoryId);
    }
    // The flow watches the Record, Resource and Item tables, so a write to any of them runs the
    // callable again. The true argument runs each emission inside a transaction.
    return CoroutinesRoom.createFlow(database, true, new String[] {"Record","Resource","Item"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        database.e();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
            final int _cursorIndexOfPosition = CursorUtil.e(_cursor, "position");
            final int _cursorIndexOfCategoryPosition = CursorUtil.e(_cursor, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = CursorUtil.e(_cursor, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = CursorUtil.e(_cursor, "serializedNote");
            final int _cursorIndexOfSpansNote = CursorUtil.e(_cursor, "spansNote");
            final int _cursorIndexOfFont = CursorUtil.e(_cursor, "font");
            final int _cursorIndexOfBackgroundColor = CursorUtil.e(_cursor, "backgroundColor");
            final int _cursorIndexOfDecorationPath = CursorUtil.e(_cursor, "decorationPath");
            final int _cursorIndexOfEmoticonPath = CursorUtil.e(_cursor, "emoticonPath");
            final int _cursorIndexOfStickerPath = CursorUtil.e(_cursor, "stickerPath");
            final int _cursorIndexOfWhenToRemind = CursorUtil.e(_cursor, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = CursorUtil.e(_cursor, "isLockedByUser");
            final int _cursorIndexOfIsHidden = CursorUtil.e(_cursor, "isHidden");
            final int _cursorIndexOfTags = CursorUtil.e(_cursor, "tags");
            final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
            final int _cursorIndexOfCreateTimeMs = CursorUtil.e(_cursor, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = CursorUtil.e(_cursor, "modificationTimeMs");
            final int _cursorIndexOfState = CursorUtil.e(_cursor, "state");
            final int _cursorIndexOfCategoryId = CursorUtil.e(_cursor, "categoryId");
            final int _cursorIndexOfChecklistItems = CursorUtil.e(_cursor, "checklistItems");
            final int _cursorIndexOfText = CursorUtil.e(_cursor, "text");
            // Each item id gets an empty list before loading, so an item with no records or
            // resources still maps to an empty list rather than to a missing entry.
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            // This array is raw, so its values are cast to ArrayList when read back below, and
            // their element type is not checked here.
            final LongSparseArray _collectionResourceWithContent = new LongSparseArray();
            // First pass collects the item ids so related records and resources are loaded in bulk.
            while (_cursor.moveToNext()) {
              final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // A repeated id reuses the list already stored, so two rows with the same id would
              // share one list.
              ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.f(_tmpKey);
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
                _collectionRecords.l(_tmpKey, _tmpRecordsCollection);
              }
              // The id is read again for the second array, and it is the same value as the key
              // above.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList _tmpResourceWithContentCollection = (ArrayList) _collectionResourceWithContent.f(_tmpKey_1);
              if (_tmpResourceWithContentCollection == null) {
                _tmpResourceWithContentCollection = new ArrayList();
                _collectionResourceWithContent.l(_tmpKey_1, _tmpResourceWithContentCollection);
              }
            }
            // Rewinding to -1 is required for the second pass, because moveToNext then lands on
            // row 0 again. Without it the loop below would start past the last row and build an
            // empty list.
            _cursor.moveToPosition(-1);
            // Both loads fill the lists that the second pass reads back by id, so they must run
            // after the first pass and before the second.
            loadRecordsByItemIds(_collectionRecords);
            loadResourcesByItemIds(_collectionResourceWithContent);
            // The second pass rebuilds each item and attaches its records and resources using the
            // same id that served as the key in the first pass.
            final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
              _tmpSpansNote = converters.toStyleSpans(_tmp);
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
              _tmpTags = converters.toTags(_tmp_3);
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
              _tmpState = converters.toNoteState(_tmp_4);
              final Long _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              }
              final Checklist _tmpChecklistItems;
              if (!(_cursor.isNull(_cursorIndexOfChecklistItems) && _cursor.isNull(_cursorIndexOfChecklistItems))) {
                final List<ChecklistItemCached> _tmpChecklistItems_1;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
                }
                _tmpChecklistItems_1 = converters.toChecklistItems(_tmp_5);
                _tmpChecklistItems = new Checklist(_tmpChecklistItems_1);
              } else {
                _tmpChecklistItems = null;
              }
              final Note _tmpText;
              if (!_cursor.isNull(_cursorIndexOfText)) {
                final String _tmpText_1;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmpText_1 = null;
                } else {
                  _tmpText_1 = _cursor.getString(_cursorIndexOfText);
                }
                _tmpText = new Note(_tmpText_1);
              } else {
                _tmpText = null;
              }
              // The argument order must match the ItemCached constructor, where checklistItems and
              // text come right after hiddenPosition.
              _item = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklistItems,_tmpText,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
              ArrayList<RecordCached> _tmpRecordsCollection_1 = null;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              // The fallback keeps the list non-null even if an id has no entry. The first pass
              // stores an entry for every row, so the list normally comes from the loaded array.
              _tmpRecordsCollection_1 = _collectionRecords.f(_tmpKey_2);
              if (_tmpRecordsCollection_1 == null) {
                _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
              }
              ArrayList _tmpResourceWithContentCollection_1 = null;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpResourceWithContentCollection_1 = (ArrayList) _collectionResourceWithContent.f(_tmpKey_3);
              if (_tmpResourceWithContentCollection_1 == null) {
                _tmpResourceWithContentCollection_1 = new ArrayList();
              }
              // The list stored in the array is passed on directly, so the item holds the same
              // instance the load filled.
              _result.add(new ItemAndResourcesCached(_item,_tmpRecordsCollection_1,_tmpResourceWithContentCollection_1));
            }
            // This call is reached only when every row has been built. An exception skips it,
            // while the call in the outer finally runs in every case.
            database.C();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          database.i();
        }
      }

      // The query is reused on every emission of the flow, so it is released only here.
      @Override
      protected void finalize() {
        _statement.g();
      }
    });
  }

  @Override
  public Object getItemsWithResources(final Continuation<? super List<ItemAndResourcesCached>> continuation) {
    // Unlike observeItemsWithResources, this reads every item with no category or state filter,
    // and it returns once instead of emitting on change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Item", 0);
    return CoroutinesRoom.execute(database, false, DBUtil.a(), new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        // The two-pass read below mirrors observeItemsWithResources but runs outside a
        // transaction, since the execute call is made with false.
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "id");
          final int _cursorIndexOfPosition = CursorUtil.e(_cursor, "position");
          final int _cursorIndexOfCategoryPosition = CursorUtil.e(_cursor, "categoryPosition");
          final int _cursorIndexOfHiddenPosition = CursorUtil.e(_cursor, "hiddenPosition");
          final int _cursorIndexOfSerializedNote = CursorUtil.e(_cursor, "serializedNote");
          final int _cursorIndexOfSpansNote = CursorUtil.e(_cursor, "spansNote");
          final int _cursorIndexOfFont = CursorUtil.e(_cursor, "font");
          final int _cursorIndexOfBackgroundColor = CursorUtil.e(_cursor, "backgroundColor");
          final int _cursorIndexOfDecorationPath = CursorUtil.e(_cursor, "decorationPath");
          final int _cursorIndexOfEmoticonPath = CursorUtil.e(_cursor, "emoticonPath");
          final int _cursorIndexOfStickerPath = CursorUtil.e(_cursor, "stickerPath");
          final int _cursorIndexOfWhenToRemind = CursorUtil.e(_cursor, "whenToRemind");
          final int _cursorIndexOfIsLockedByUser = CursorUtil.e(_cursor, "isLockedByUser");
          final int _cursorIndexOfIsHidden = CursorUtil.e(_cursor, "isHidden");
          final int _cursorIndexOfTags = CursorUtil.e(_cursor, "tags");
          final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
          final int _cursorIndexOfCreateTimeMs = CursorUtil.e(_cursor, "createTimeMs");
          final int _cursorIndexOfModificationTimeMs = CursorUtil.e(_cursor, "modificationTimeMs");
          final int _cursorIndexOfState = CursorUtil.e(_cursor, "state");
          final int _cursorIndexOfCategoryId = CursorUtil.e(_cursor, "categoryId");
          final int _cursorIndexOfChecklistItems = CursorUtil.e(_cursor, "checklistItems");
          final int _cursorIndexOfText = CursorUtil.e(_cursor, "text");
          final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
          final LongSparseArray _collectionResourceWithContent = new LongSparseArray();
          // First pass collects the item ids so related records and resources are loaded in bulk.
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.f(_tmpKey);
            if (_tmpRecordsCollection == null) {
              _tmpRecordsCollection = new ArrayList<RecordCached>();
              _collectionRecords.l(_tmpKey, _tmpRecordsCollection);
            }
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList _tmpResourceWithContentCollection = (ArrayList) _collectionResourceWithContent.f(_tmpKey_1);
            if (_tmpResourceWithContentCollection == null) {
              _tmpResourceWithContentCollection = new ArrayList();
              _collectionResourceWithContent.l(_tmpKey_1, _tmpResourceWithContentCollection);
            }
          }
          // The cursor is rewound so the second pass starts again at row 0, and both loads run
          // before it because it reads their lists back by id.
          _cursor.moveToPosition(-1);
          loadRecordsByItemIds(_collectionRecords);
          loadResourcesByItemIds(_collectionResourceWithContent);
          final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
          while (_cursor.moveToNext()) {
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
            _tmpSpansNote = converters.toStyleSpans(_tmp);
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
            _tmpTags = converters.toTags(_tmp_3);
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
            _tmpState = converters.toNoteState(_tmp_4);
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Checklist _tmpChecklistItems;
            if (!(_cursor.isNull(_cursorIndexOfChecklistItems) && _cursor.isNull(_cursorIndexOfChecklistItems))) {
              final List<ChecklistItemCached> _tmpChecklistItems_1;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
              }
              _tmpChecklistItems_1 = converters.toChecklistItems(_tmp_5);
              _tmpChecklistItems = new Checklist(_tmpChecklistItems_1);
            } else {
              _tmpChecklistItems = null;
            }
            final Note _tmpText;
            if (!_cursor.isNull(_cursorIndexOfText)) {
              final String _tmpText_1;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText_1 = null;
              } else {
                _tmpText_1 = _cursor.getString(_cursorIndexOfText);
              }
              _tmpText = new Note(_tmpText_1);
            } else {
              _tmpText = null;
            }
            _item = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklistItems,_tmpText,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
            ArrayList<RecordCached> _tmpRecordsCollection_1 = null;
            final long _tmpKey_2;
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            _tmpRecordsCollection_1 = _collectionRecords.f(_tmpKey_2);
            if (_tmpRecordsCollection_1 == null) {
              _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
            }
            ArrayList _tmpResourceWithContentCollection_1 = null;
            final long _tmpKey_3;
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
            _tmpResourceWithContentCollection_1 = (ArrayList) _collectionResourceWithContent.f(_tmpKey_3);
            if (_tmpResourceWithContentCollection_1 == null) {
              _tmpResourceWithContentCollection_1 = new ArrayList();
            }
            _result.add(new ItemAndResourcesCached(_item,_tmpRecordsCollection_1,_tmpResourceWithContentCollection_1));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.g();
        }
      }
    }, continuation);
  }

}
