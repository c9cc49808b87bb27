package app.notes.dao;

import android.database.Cursor;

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
 * Room DAO over the Item table. Flow queries load each item with its Record and Resource rows in
 * one transaction, and writes go through shared statements that are acquired and released on every
 * call.
 */
public final class ItemDaoImpl extends ItemDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ItemCached> itemInsertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ItemCached> itemDeletionAdapter;
    private final EntityDeletionOrUpdateAdapter<ItemCached> itemUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter<RecordCached> recordDeletionAdapter;
    private final EntityInsertionAdapter<ItemCached> itemUpsertAdapter;
    private final EntityInsertionAdapter<ItemCached> itemReplaceAdapter;
    private final SharedSQLiteStatement updateHiddenPositionStatement;
    private final SharedSQLiteStatement updateCategoryPositionStatement;
    private final SharedSQLiteStatement updateOrderStatement;
    private final SharedSQLiteStatement updateItemPositionStatement;
    private final SharedSQLiteStatement resetStatement;
    private final SharedSQLiteStatement clearStatement;
    /**
     * One converter instance serves every column that is stored as text or an int, such as spans,
     * tags, checklist items and state.
     */
    private final NoteConverters converters = new NoteConverters();

    /**
     * Emits every reminder-bearing item whose text contains the argument, each with its records
     * and resources. It re-emits whenever the Item, Record or Resource table changes.
     */
    @Override
    public Flow<List<ItemAndResourcesCached>> searchByTextFlow(String item) {
        // Only items with whenToRemind above zero can match. The text is a substring match: for
        // "ab" the pattern becomes '%ab%'. Any % or _ inside the argument also acts as a wildcard,
        // and SQLite LIKE ignores ASCII case by default.
        final String _sql = "SELECT * FROM Item WHERE whenToRemind>0 AND text LIKE '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL. LIKE then yields NULL for every row, so the flow emits
        // an empty list.
        if (item == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, item);
        }
        // Record and Resource are listed next to Item because the relation lists are read from
        // them. Dropping either table name would let the flow keep stale attachments after those
        // rows change.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"Record",
                "Resource", "Item"}, new Callable<List<ItemAndResourcesCached>>() {
            public List<ItemAndResourcesCached> call() throws Exception {
                // The item rows and the two relation loads run in one transaction, so every
                // emission comes from a single consistent state of the three tables.
                database.beginTransaction();

                Cursor _cursor = null;
                List _output;
                try {
                    _cursor = DBUtil.query(database, _statement, true, null);

                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
                    int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenPosition");
                    int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_cursor, "serializedNote");
                    int _cursorIndexOfSpansNote = CursorUtil.getColumnIndexOrThrow(_cursor, "spansNote");
                    int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
                    int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
                    int _cursorIndexOfDecorationPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decorationPath");
                    int _cursorIndexOfEmoticonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "emoticonPath");
                    int _cursorIndexOfStickerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerPath");
                    int _cursorIndexOfWhenToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "whenToRemind");
                    int _cursorIndexOfIsLockedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedByUser");
                    int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMs");
                    int _cursorIndexOfModificationTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimeMs");
                    int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
                    int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    // Keyed by item id. Each list is filled in bulk by the relation loaders, so
                    // records and resources are fetched in batches rather than with one query per
                    // item.
                    LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray();
                    LongSparseArray _collectionResources = new LongSparseArray();

                    long _key;
                    ArrayList _tmpRecordsCollection;
                    // The first pass only registers each item id with an empty list. A repeated id
                    // reuses the list already stored, so it is not queried twice.
                    while (_cursor.moveToNext()) {
                        _key = _cursor.getLong(_cursorIndexOfId);
                        _tmpRecordsCollection = (ArrayList) _collectionRecords.get(_key);
                        if (_tmpRecordsCollection == null) {
                            _tmpRecordsCollection = new ArrayList();
                            _collectionRecords.put(_key, _tmpRecordsCollection);
                        }

                        ArrayList _tmpResourcesCollection;
                        _key = _cursor.getLong(_cursorIndexOfId);
                        _tmpResourcesCollection = (ArrayList) _collectionResources.get(_key);
                        if (_tmpResourcesCollection == null) {
                            _tmpResourcesCollection = new ArrayList();
                            _collectionResources.put(_key, _tmpResourcesCollection);
                        }
                    }

                    // Rewinds to before the first row so the second pass sees every row again.
                    // Without it, moveToNext would return false at once and the result would be
                    // empty.
                    _cursor.moveToPosition(-1);
                    // Both loaders must run before the second pass, because that pass reads the
                    // filled lists out of the maps.
                    ItemDaoImpl.this.loadRecordsByItemIds(_collectionRecords);
                    ItemDaoImpl.this.loadResourcesByItemIds(_collectionResources);
                    // Capacity is the row count, so the list never grows. With zero rows the
                    // result is an empty list, not null.
                    List _result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        int _tmpCategoryPosition = _cursor.getInt(_cursorIndexOfCategoryPosition);
                        int _tmpHiddenPosition = _cursor.getInt(_cursorIndexOfHiddenPosition);
                        String _tmpSerializedNote;
                        if (_cursor.isNull(_cursorIndexOfSerializedNote)) {
                            _tmpSerializedNote = null;
                        } else {
                            _tmpSerializedNote = _cursor.getString(_cursorIndexOfSerializedNote);
                        }

                        String _tmpSpansNote;
                        if (_cursor.isNull(_cursorIndexOfSpansNote)) {
                            _tmpSpansNote = null;
                        } else {
                            _tmpSpansNote = _cursor.getString(_cursorIndexOfSpansNote);
                        }
                        List<StyleSpanNote> _tmpNoteStyles;
                        // The converter receives the raw column value, which may be null.
                        _tmpNoteStyles = converters.toStyleSpans(_tmpSpansNote);
                        String _tmpFont;
                        if (_cursor.isNull(_cursorIndexOfFont)) {
                            _tmpFont = null;
                        } else {
                            _tmpFont = _cursor.getString(_cursorIndexOfFont);
                        }

                        int _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                        String _tmpDecorationPath;
                        if (_cursor.isNull(_cursorIndexOfDecorationPath)) {
                            _tmpDecorationPath = null;
                        } else {
                            _tmpDecorationPath = _cursor.getString(_cursorIndexOfDecorationPath);
                        }

                        String _tmpEmoticonPath;
                        if (_cursor.isNull(_cursorIndexOfEmoticonPath)) {
                            _tmpEmoticonPath = null;
                        } else {
                            _tmpEmoticonPath = _cursor.getString(_cursorIndexOfEmoticonPath);
                        }

                        String _tmpStickerPath;
                        if (_cursor.isNull(_cursorIndexOfStickerPath)) {
                            _tmpStickerPath = null;
                        } else {
                            _tmpStickerPath = _cursor.getString(_cursorIndexOfStickerPath);
                        }

                        long _tmpWhenToRemind = _cursor.getLong(_cursorIndexOfWhenToRemind);
                        boolean _tmpIsLockedByUser;
                        // Booleans are stored as integers. Any non-zero value reads as true, not
                        // only 1.
                        int _tmp = _cursor.getInt(_cursorIndexOfIsLockedByUser);
                        if (_tmp != 0) {
                            _tmpIsLockedByUser = true;
                        } else {
                            _tmpIsLockedByUser = false;
                        }

                        _tmp = _cursor.getInt(_cursorIndexOfIsHidden);
                        boolean _tmpIsHidden = _tmp != 0;
                        String _tmpSerializedTags;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmpSerializedTags = null;
                        } else {
                            _tmpSerializedTags = _cursor.getString(_cursorIndexOfTags);
                        }

                        List<String> _tmpTags = converters.toTags(_tmpSerializedTags);
                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }

                        long _tmpCreateTimeMs = _cursor.getLong(_cursorIndexOfCreateTimeMs);
                        long _tmpModificationTimeMs = _cursor.getLong(_cursorIndexOfModificationTimeMs);
                        _tmp = _cursor.getInt(_cursorIndexOfState);
                        // State is stored as an int and mapped back to NoteState by the converter.
                        NoteState _tmpState = converters.toNoteState(_tmp);
                        // A nullable Long keeps an uncategorized item distinct from a category
                        // with id 0.
                        Long _tmpCategoryId = null;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        }

                        Checklist _tmpChecklist_1 = null;
                        Checklist _tmpChecklist;
                        // A NULL checklistItems column gives a null Checklist, not an empty one.
                        // Callers can use that to tell a text item from a checklist item.
                        if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                            _tmpChecklist = null;
                        } else {
                            String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfChecklistItems);
                            }

                            List<ChecklistItemCached> _tmpChecklistItems = converters.toChecklistItems(_tmp_1);
                            _tmpChecklist_1 = new Checklist(_tmpChecklistItems);
                            _tmpChecklist = _tmpChecklist_1;
                        }

                        Note _tmpTextNote_1 = null;
                        Note _tmpTextNote;
                        // A NULL text column gives a null Note, which is separate from a Note
                        // holding an empty string.
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpTextNote = null;
                        } else {
                            String _tmpText;
                            if (_cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null;
                            } else {
                                _tmpText = _cursor.getString(_cursorIndexOfText);
                            }

                            _tmpTextNote_1 = new Note(_tmpText);
                            _tmpTextNote = _tmpTextNote_1;
                        }

                        ItemCached _tmpItem = new ItemCached(_tmpId, _tmpPosition,
                                _tmpCategoryPosition, _tmpHiddenPosition, _tmpChecklist, _tmpTextNote, _tmpSerializedNote, _tmpNoteStyles, _tmpFont, _tmpBackgroundColor, _tmpDecorationPath,
                                _tmpEmoticonPath, _tmpStickerPath, _tmpWhenToRemind, _tmpIsLockedByUser, _tmpIsHidden, _tmpTags, _tmpTitle, _tmpCreateTimeMs, _tmpModificationTimeMs, _tmpState, _tmpCategoryId);
                        // Falls back to an empty list when the id has no entry, so
                        // ItemAndResourcesCached never gets a null record list.
                        ArrayList  _tmpRecords;
                        _tmpRecords = (ArrayList) _collectionRecords.get(_cursor.getLong(_cursorIndexOfId));
                        if(_tmpRecords == null){
                            _tmpRecords = new ArrayList();
                        }
                        // Same fallback for resources.
                        ArrayList  _tmpResources;
                        _tmpResources = (ArrayList) _collectionResources.get(_cursor.getLong(_cursorIndexOfId));

                        if(_tmpResources == null){
                            _tmpResources = new ArrayList();
                        }
                        ItemAndResourcesCached _item = new ItemAndResourcesCached(_tmpItem, _tmpRecords, _tmpResources);
                        _result.add(_item);
                    }

                    // Marked successful only after every row is mapped. An exception before this
                    // point rolls back the read transaction.
                    database.setTransactionSuccessful();
                    _output = _result;
                } finally {
                    // The cursor is closed before the transaction ends. The null check covers a
                    // failure inside DBUtil.query, before any cursor exists.
                    if (_cursor != null) {
                        _cursor.close();
                    }
                    database.endTransaction();
                }

                return _output;
            }

            

            // The query object stays alive for the whole life of the flow, because each table
            // change runs call() again with the same bound arguments. It is released only when the
            // callable is collected.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the items in one category whose text contains the query, each with its records and
     * resources. Unlike searchByTextFlow, it has no reminder filter.
     */
    @Override
    public Flow<List<ItemAndResourcesCached>> searchInCategory(final Integer categoryId, final String query) {
        // IS compares NULL as a value. A null categoryId therefore selects items with no category,
        // where = would match nothing.
        final String _sql = "SELECT * FROM Item WHERE categoryId IS ? AND text LIKE '%' || ? || '%'";

        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            // The Integer is unboxed and widened to long for binding. The column itself is read
            // back as a Long.
            _statement.bindLong(_argIndex, categoryId);
        }

        _argIndex = 2;
        // A null query makes LIKE yield NULL, so nothing matches, even though a null categoryId
        // still matches rows.
        if (query == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, query);
        }

        // Watches the same three tables as searchByTextFlow, for the same reason.
        return CoroutinesRoom.createFlow(this.database, true, new String[]{"Record",
                "Resource", "Item"}, new Callable<List<ItemAndResourcesCached>>() {
            public List<ItemAndResourcesCached> call() throws Exception {
                database.beginTransaction();

                Cursor _cursor = null;
                List _output;
                try {
                    _cursor = DBUtil.query(database, _statement, true, null);

                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryPosition");
                    int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "hiddenPosition");
                    int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_cursor, "serializedNote");
                    int _cursorIndexOfSpansNote = CursorUtil.getColumnIndexOrThrow(_cursor, "spansNote");
                    int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_cursor, "font");
                    int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundColor");
                    int _cursorIndexOfDecorationPath = CursorUtil.getColumnIndexOrThrow(_cursor, "decorationPath");
                    int _cursorIndexOfEmoticonPath = CursorUtil.getColumnIndexOrThrow(_cursor, "emoticonPath");
                    int _cursorIndexOfStickerPath = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerPath");
                    int _cursorIndexOfWhenToRemind = CursorUtil.getColumnIndexOrThrow(_cursor, "whenToRemind");
                    int _cursorIndexOfIsLockedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockedByUser");
                    int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHidden");
                    int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeMs");
                    int _cursorIndexOfModificationTimeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "modificationTimeMs");
                    int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
                    int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
                    int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray();
                    LongSparseArray _collectionResources = new LongSparseArray();

                    long _key;
                    ArrayList _tmpRecordsCollection;
                    while (_cursor.moveToNext()) {
                        _key = _cursor.getLong(_cursorIndexOfId);
                        _tmpRecordsCollection = (ArrayList) _collectionRecords.get(_key);
                        if (_tmpRecordsCollection == null) {
                            _tmpRecordsCollection = new ArrayList();
                            _collectionRecords.put(_key, _tmpRecordsCollection);
                        }

                        ArrayList _tmpResourcesCollection;
                        _key = _cursor.getLong(_cursorIndexOfId);
                        _tmpResourcesCollection = (ArrayList) _collectionResources.get(_key);
                        if (_tmpResourcesCollection == null) {
                            _tmpResourcesCollection = new ArrayList();
                            _collectionResources.put(_key, _tmpResourcesCollection);
                        }
                    }

                    // Rewinds before the mapping pass. The relation maps must be filled first.
                    _cursor.moveToPosition(-1);
                    ItemDaoImpl.this.loadRecordsByItemIds(_collectionRecords);
                    ItemDaoImpl.this.loadResourcesByItemIds(_collectionResources);
                    List _result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                        int _tmpCategoryPosition = _cursor.getInt(_cursorIndexOfCategoryPosition);
                        int _tmpHiddenPosition = _cursor.getInt(_cursorIndexOfHiddenPosition);
                        String _tmpSerializedNote;
                        if (_cursor.isNull(_cursorIndexOfSerializedNote)) {
                            _tmpSerializedNote = null;
                        } else {
                            _tmpSerializedNote = _cursor.getString(_cursorIndexOfSerializedNote);
                        }

                        String _tmpSpansNote;
                        if (_cursor.isNull(_cursorIndexOfSpansNote)) {
                            _tmpSpansNote = null;
                        } else {
                            _tmpSpansNote = _cursor.getString(_cursorIndexOfSpansNote);
                        }
                        List<StyleSpanNote> _tmpNoteStyles;
                        _tmpNoteStyles = converters.toStyleSpans(_tmpSpansNote);
                        String _tmpFont;
                        if (_cursor.isNull(_cursorIndexOfFont)) {
                            _tmpFont = null;
                        } else {
                            _tmpFont = _cursor.getString(_cursorIndexOfFont);
                        }

                        int _tmpBackgroundColor = _cursor.getInt(_cursorIndexOfBackgroundColor);
                        String _tmpDecorationPath;
                        if (_cursor.isNull(_cursorIndexOfDecorationPath)) {
                            _tmpDecorationPath = null;
                        } else {
                            _tmpDecorationPath = _cursor.getString(_cursorIndexOfDecorationPath);
                        }

                        String _tmpEmoticonPath;
                        if (_cursor.isNull(_cursorIndexOfEmoticonPath)) {
                            _tmpEmoticonPath = null;
                        } else {
                            _tmpEmoticonPath = _cursor.getString(_cursorIndexOfEmoticonPath);
                        }

                        String _tmpStickerPath;
                        if (_cursor.isNull(_cursorIndexOfStickerPath)) {
                            _tmpStickerPath = null;
                        } else {
                            _tmpStickerPath = _cursor.getString(_cursorIndexOfStickerPath);
                        }

                        long _tmpWhenToRemind = _cursor.getLong(_cursorIndexOfWhenToRemind);
                        boolean _tmpIsLockedByUser;
                        int _tmp = _cursor.getInt(_cursorIndexOfIsLockedByUser);
                        if (_tmp != 0) {
                            _tmpIsLockedByUser = true;
                        } else {
                            _tmpIsLockedByUser = false;
                        }

                        _tmp = _cursor.getInt(_cursorIndexOfIsHidden);
                        boolean _tmpIsHidden = _tmp != 0;
                        String _tmpSerializedTags;
                        if (_cursor.isNull(_cursorIndexOfTags)) {
                            _tmpSerializedTags = null;
                        } else {
                            _tmpSerializedTags = _cursor.getString(_cursorIndexOfTags);
                        }

                        List<String> _tmpTags = converters.toTags(_tmpSerializedTags);
                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }

                        long _tmpCreateTimeMs = _cursor.getLong(_cursorIndexOfCreateTimeMs);
                        long _tmpModificationTimeMs = _cursor.getLong(_cursorIndexOfModificationTimeMs);
                        _tmp = _cursor.getInt(_cursorIndexOfState);
                        NoteState _tmpState = converters.toNoteState(_tmp);
                        Long _tmpCategoryId = null;
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                        }

                        Checklist _tmpChecklist_1 = null;
                        Checklist _tmpChecklist;
                        if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                            _tmpChecklist = null;
                        } else {
                            String _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getString(_cursorIndexOfChecklistItems);
                            }

                            List<ChecklistItemCached> _tmpChecklistItems = converters.toChecklistItems(_tmp_1);
                            _tmpChecklist_1 = new Checklist(_tmpChecklistItems);
                            _tmpChecklist = _tmpChecklist_1;
                        }

                        Note _tmpTextNote_1 = null;
                        Note _tmpTextNote;
                        if (_cursor.isNull(_cursorIndexOfText)) {
                            _tmpTextNote = null;
                        } else {
                            String _tmpText;
                            if (_cursor.isNull(_cursorIndexOfText)) {
                                _tmpText = null;
                            } else {
                                _tmpText = _cursor.getString(_cursorIndexOfText);
                            }

                            _tmpTextNote_1 = new Note(_tmpText);
                            _tmpTextNote = _tmpTextNote_1;
                        }

                        ItemCached _tmpItem = new ItemCached(_tmpId, _tmpPosition,
                                _tmpCategoryPosition, _tmpHiddenPosition, _tmpChecklist, _tmpTextNote, _tmpSerializedNote, _tmpNoteStyles, _tmpFont, _tmpBackgroundColor, _tmpDecorationPath,
                                _tmpEmoticonPath, _tmpStickerPath, _tmpWhenToRemind, _tmpIsLockedByUser, _tmpIsHidden, _tmpTags, _tmpTitle, _tmpCreateTimeMs, _tmpModificationTimeMs, _tmpState, _tmpCategoryId);
                        ArrayList  _tmpRecords;
                        _tmpRecords = (ArrayList) _collectionRecords.get(_cursor.getLong(_cursorIndexOfId));
                        if(_tmpRecords == null){
                            _tmpRecords = new ArrayList();
                        }
                        ArrayList  _tmpResources;
                        _tmpResources = (ArrayList) _collectionResources.get(_cursor.getLong(_cursorIndexOfId));

                        if(_tmpResources == null){
                            _tmpResources = new ArrayList();
                        }
                        ItemAndResourcesCached _item = new ItemAndResourcesCached(_tmpItem, _tmpRecords, _tmpResources);
                        _result.add(_item);
                    }

                    database.setTransactionSuccessful();
                    _output = _result;
                } finally {
                    if (_cursor != null) {
                        _cursor.close();
                    }
                    database.endTransaction();
                }

                return _output;
            }

            

            // Released only when the callable is collected, because the flow reuses the bound
            // statement on each re-run.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes a single position value for one item inside its own transaction.
     */
    @Override
    public Object updateItemPosition(final int position, final long itemId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = updateItemPositionStatement.acquire();

                // Binding order must match the placeholder order in the shared statement's SQL:
                // index 1 takes itemId and index 2 takes position.
                _stmt.bindLong(1, itemId);
                _stmt.bindLong(2, (long)position);
                database.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement goes back to the shared holder after the transaction ends, so
                    // a later call can reuse it instead of compiling it again.
                    updateItemPositionStatement.release(_stmt);
                }
            }


        }, $completion);
    }

    @Override
    public Object deleteItems(final List<Long> item, Continuation<? super Unit> $completion) {
        // Runs the base implementation inside a database transaction.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> {
           // The continuation is passed through so the base suspend function resumes inside the
           // open transaction. Every write it makes then commits or rolls back together.
           return ItemDaoImpl.this.invokeBaseDeleteItems(item, __cont);
        }, $completion);
    }

    /**
     * Sets state to one fixed value for every listed id, in one statement inside its own
     * transaction.
     */
    @Override
    public Object updateItemStates(final List<Long> item, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                // The SQL is built on each call because the number of placeholders depends on the
                // list size. For that reason it cannot use a shared statement.
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("UPDATE item SET state = 3353833 WHERE id IN (");
                int _inputSize = item.size();
                // Appends one placeholder per id. For three ids the SQL ends in "IN (?,?,?)". An
                // empty list gives "IN ()", which matches no rows. SQLite caps the number of host
                // parameters, so a very long list fails when the statement is compiled.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                String _sql = _stringBuilder.toString();
                SupportSQLiteStatement _stmt = database.compileStatement(_sql);

                int _argIndex = 1;
                for (Long st : item) {
                    // A null id binds NULL. IN never matches NULL, so that entry updates nothing.
                    if (st == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, st);
                    }
                    // Placeholders are 1-based and follow list order, so the index advances once
                    // per element.
                    _argIndex++;
                }
                database.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();

                }
            }
        }, $completion);
    }

    /**
     * Writes a category position value, binding position at index 1 and categoryId at index 2.
     */
    @Override
    public Object updateCategoryPosition(final long categoryId, final int position, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = updateCategoryPositionStatement.acquire();

                _stmt.bindLong(1, position);
                _stmt.bindLong(2, categoryId);
                database.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Released after endTransaction, in finally, so the statement returns to the
                    // holder even when the update throws.
                    updateCategoryPositionStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteRecordsByIds(final List<Long> records, Continuation<? super Unit> $completion) {
        // Runs the base implementation inside a database transaction.
        return RoomDatabaseKt.withTransaction(this.database, (__cont) -> {
            // The continuation is passed through so the base delete runs inside this transaction
            // and its writes land atomically.
            return ItemDaoImpl.this.invokeBaseDeleteRecordsByIds(records, __cont);
        }, $completion);
    }

    /**
     * Writes a hidden position value, binding position at index 1 and categoryId at index 2, with
     * the same acquire and release pattern as updateCategoryPosition.
     */
    @Override
    public Object updateHiddenPosition(final long categoryId, final int position, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = updateHiddenPositionStatement.acquire();

                _stmt.bindLong(1, position);
                _stmt.bindLong(2, categoryId);
                database.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateHiddenPositionStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Writes an order value, binding position at index 1 and id2 at index 2 of the shared
     * statement.
     */
    @Override
    public Object updateOrder(final long id2, final int position, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = updateOrderStatement.acquire();

                _stmt.bindLong(1, position);
                _stmt.bindLong(2, id2);
                database.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    updateOrderStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    
}
