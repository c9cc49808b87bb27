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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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

/**
 * Reads rows of the Item table into ItemAndResourcesCached objects, each holding the item plus its
 * records and resources. Every query maps the full Item row with the same column-by-column steps,
 * so a column added to the table must be read in all three mapping loops.
 */
public final class ItemDaoImpl extends ItemDao {
  /**
   * Turns the stored text of spansNote, tags and checklistItems into lists, and the int state
   * column into NoteState. It is shared by every query on this instance.
   */
  private final NoteConverters __noteConverters = new NoteConverters();

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached;

  private final EntityInsertionAdapter<ItemCached> __insertionAdapterOfItemCached_1;

  private final EntityInsertionAdapter<ItemCached> __upsertionAdapterOfItemCached;

  private final EntityDeletionOrUpdateAdapter<RecordCached> __deletionAdapterOfRecordCached;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __deletionAdapterOfItemCached;

  private final EntityDeletionOrUpdateAdapter<ItemCached> __deletionAdapterOfItemCached_1;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfResetId;

  /**
   * Returns items whose creation time falls in the inclusive range [from, to], each with its
   * records and resources, delivered through the given continuation.
   */
  @Override
  public Object getItemsCreatedBetween(final long from, final long to,
      final Continuation<? super List<ItemAndResourcesCached>> $completion) {
    // BETWEEN is inclusive at both ends, so items created exactly at from or exactly at to are
    // included. When from is greater than to, no row matches and the result is an empty list. Only
    // rows whose state equals the literal in the query are returned.
    final String _sql = "SELECT * FROM Item WHERE createTimeMs BETWEEN ? AND ? AND state = "
        + "22843";
    // The argument count passed here must match the two placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // SQLite placeholders are numbered from 1, so from fills the first ? and to fills the second;
    // swapping them reverses the range.
    _statement.bindLong(_argIndex, from);
    _argIndex = 2;
    _statement.bindLong(_argIndex, to);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The query runs outside a transaction, and the cancellation signal lets a cancelled coroutine
    // stop the query while it is still running.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
        try {
          // Column positions are looked up once per query and then reused for every row.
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
          // These maps are keyed by item id. The first loop fills them so related rows can be
          // fetched once for the whole result rather than once per item.
          final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
          final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
          // First pass collects the item ids so records and resources can be loaded in bulk
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // A duplicate id reuses the list already stored for it, so rows sharing an id also
            // share one records list and one resources list.
            ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.f(_tmpKey);
            if (_tmpRecordsCollection == null) {
              _tmpRecordsCollection = new ArrayList<RecordCached>();
              _collectionRecords.l(_tmpKey, _tmpRecordsCollection);
            }
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ResourceCached> _tmpResourcesCollection = _collectionResources.f(_tmpKey_1);
            if (_tmpResourcesCollection == null) {
              _tmpResourcesCollection = new ArrayList<ResourceCached>();
              _collectionResources.l(_tmpKey_1, _tmpResourcesCollection);
            }
          }
          // Both passes walk the same cursor, so it is rewound to before the first row here.
          // Without this the second loop's first moveToNext would return false and the method
          // would return an empty list even when rows matched.
          _cursor.moveToPosition(-1);
          // The id-keyed maps are handed over only after every row's id is in them, so the lists
          // attached in the second pass are whatever these two calls leave in them.
          loadRecordsByItemIds(_collectionRecords);
          loadResourcesByItemIds(_collectionResources);
          // The list is sized from the row count, so it is not resized while rows are added.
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
            // Nullable text columns are checked first so a NULL stays null in the item instead of
            // being read as a value.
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
            // Any non-zero stored value counts as true: 0 reads as false, while 1 or 2 both read
            // as true.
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
            // The state column is stored as an int and mapped to NoteState only through the
            // converter, so the stored numbers must stay in step with it.
            _tmpState = __noteConverters.toNoteState(_tmp_4);
            // The boxed Long keeps a NULL category as null instead of collapsing it into 0, which
            // a primitive long could not tell apart from a real id 0.
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Checklist _tmpChecklist;
            // A checklist object exists only when the checklistItems column is non-null; a NULL
            // column gives a null checklist rather than one with no entries.
            if (!_cursor.isNull(_cursorIndexOfChecklistItems)) {
              final List<ChecklistItemCached> _tmpItems;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
              }
              _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
              _tmpChecklist = new Checklist(_tmpItems);
            } else {
              _tmpChecklist = null;
            }
            final Note _tmpNote;
            // As with the checklist, a Note is created only for a non-null text column; a NULL
            // text leaves the note itself null.
            if (!_cursor.isNull(_cursorIndexOfText)) {
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              _tmpNote = new Note(_tmpText);
            } else {
              _tmpNote = null;
            }
            _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
            // The lookup falls back to a fresh empty list, so every returned item always carries
            // non-null records and resources lists, even when nothing was stored for its id.
            ArrayList<RecordCached> _tmpRecordsCollection_1 = _collectionRecords.f(_cursor.getLong(_cursorIndexOfId));
            if (_tmpRecordsCollection_1 == null) {
              _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
            }
            ArrayList<ResourceCached> _tmpResourcesCollection_1 = _collectionResources.f(_cursor.getLong(_cursorIndexOfId));
            if (_tmpResourcesCollection_1 == null) {
              _tmpResourcesCollection_1 = new ArrayList<ResourceCached>();
            }
            _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_1,_tmpResourcesCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          // This runs whether mapping finishes or a converter throws, so the cursor is closed on
          // every path out of the callable.
          _cursor.close();
          _statement.g();
        }
      }
    }, $completion);
  }

  /**
   * Returns every item with a reminder time greater than zero, in whatever order SQLite yields the
   * rows, with records and resources attached.
   */
  @Override
  public Object getItemsWithReminder(
      final Continuation<? super List<ItemAndResourcesCached>> $completion) {
    // Only whenToRemind values above zero pass, so 0 and any negative value are treated as no
    // reminder.
    final String _sql = "SELECT * FROM Item WHERE whenToRemind>0";
    // This query has no placeholders, so zero arguments are declared and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
          final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
          // First pass collects the item ids so records and resources can be loaded in bulk
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.f(_tmpKey);
            if (_tmpRecordsCollection == null) {
              _tmpRecordsCollection = new ArrayList<RecordCached>();
              _collectionRecords.l(_tmpKey, _tmpRecordsCollection);
            }
            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
            ArrayList<ResourceCached> _tmpResourcesCollection = _collectionResources.f(_tmpKey_1);
            if (_tmpResourcesCollection == null) {
              _tmpResourcesCollection = new ArrayList<ResourceCached>();
              _collectionResources.l(_tmpKey_1, _tmpResourcesCollection);
            }
          }
          _cursor.moveToPosition(-1);
          loadRecordsByItemIds(_collectionRecords);
          loadResourcesByItemIds(_collectionResources);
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
            _tmpState = __noteConverters.toNoteState(_tmp_4);
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Checklist _tmpChecklist;
            if (!_cursor.isNull(_cursorIndexOfChecklistItems)) {
              final List<ChecklistItemCached> _tmpItems;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
              }
              _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
              _tmpChecklist = new Checklist(_tmpItems);
            } else {
              _tmpChecklist = null;
            }
            final Note _tmpNote;
            if (!_cursor.isNull(_cursorIndexOfText)) {
              final String _tmpText;
              if (_cursor.isNull(_cursorIndexOfText)) {
                _tmpText = null;
              } else {
                _tmpText = _cursor.getString(_cursorIndexOfText);
              }
              _tmpNote = new Note(_tmpText);
            } else {
              _tmpNote = null;
            }
            _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
            ArrayList<RecordCached> _tmpRecordsCollection_1 = _collectionRecords.f(_cursor.getLong(_cursorIndexOfId));
            if (_tmpRecordsCollection_1 == null) {
              _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
            }
            ArrayList<ResourceCached> _tmpResourcesCollection_1 = _collectionResources.f(_cursor.getLong(_cursorIndexOfId));
            if (_tmpResourcesCollection_1 == null) {
              _tmpResourcesCollection_1 = new ArrayList<ResourceCached>();
            }
            _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_1,_tmpResourcesCollection_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.g();
        }
      }
    }, $completion);
  }

  /**
   * Blocking variant: it runs on the calling thread and returns the list directly. It returns only
   * items whose state equals the literal in the query, ordered by position.
   */
  @Override
  public List<ItemAndResourcesCached> getAllWithResourcesNow() {
    // Ascending position puts the smallest position first; rows with equal positions come back in
    // an order SQLite does not fix.
    final String _sql = "SELECT * FROM Item WHERE state = 27244833 ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.d();
    __db.e();
    try {
      // The same two-pass mapping as the suspending queries, with one difference: the finishing
      // call below is made only when every row maps without an exception.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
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
        final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
        // First pass collects the item ids so records and resources can be loaded in bulk
        while (_cursor.moveToNext()) {
          final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.f(_tmpKey);
          if (_tmpRecordsCollection == null) {
            _tmpRecordsCollection = new ArrayList<RecordCached>();
            _collectionRecords.l(_tmpKey, _tmpRecordsCollection);
          }
          final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<ResourceCached> _tmpResourcesCollection = _collectionResources.f(_tmpKey_1);
          if (_tmpResourcesCollection == null) {
            _tmpResourcesCollection = new ArrayList<ResourceCached>();
            _collectionResources.l(_tmpKey_1, _tmpResourcesCollection);
          }
        }
        _cursor.moveToPosition(-1);
        loadRecordsByItemIds(_collectionRecords);
        loadResourcesByItemIds(_collectionResources);
        // The row count here is the same one the first pass walked, since the cursor was only
        // rewound, not re-queried.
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
          _tmpState = __noteConverters.toNoteState(_tmp_4);
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          final Checklist _tmpChecklist;
          if (!_cursor.isNull(_cursorIndexOfChecklistItems)) {
            final List<ChecklistItemCached> _tmpItems;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
            }
            _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
            _tmpChecklist = new Checklist(_tmpItems);
          } else {
            _tmpChecklist = null;
          }
          final Note _tmpNote;
          if (!_cursor.isNull(_cursorIndexOfText)) {
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            _tmpNote = new Note(_tmpText);
          } else {
            _tmpNote = null;
          }
          _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
          // Items whose id never went into the maps still get empty lists here, so callers need
          // not check for null.
          ArrayList<RecordCached> _tmpRecordsCollection_1 = _collectionRecords.f(_cursor.getLong(_cursorIndexOfId));
          if (_tmpRecordsCollection_1 == null) {
            _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
          }
          ArrayList<ResourceCached> _tmpResourcesCollection_1 = _collectionResources.f(_cursor.getLong(_cursorIndexOfId));
          if (_tmpResourcesCollection_1 == null) {
            _tmpResourcesCollection_1 = new ArrayList<ResourceCached>();
          }
          _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_1,_tmpResourcesCollection_1);
          _result.add(_item);
        }
        // This call is reached only after every row has been mapped; an exception skips it but
        // still reaches the outer finally.
        __db.C();
        return _result;
      } finally {
        _cursor.close();
        _statement.g();
      }
    } finally {
      // The outer finally runs even when the query itself or the cursor cleanup throws, so this
      // call follows the two calls made before the query on every path.
      __db.i();
    }
  }

}
