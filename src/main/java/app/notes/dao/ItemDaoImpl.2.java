package app.notes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import bi.e_2;

import di.NoteConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k3.a0_2;
import k3.d0_2;
import k3.f_2;
import k3.j_2;
import k3.k_2;
import k3.w_2;
import k3.x_2;

import m3.b_2;

import o3.m_2;

import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note;
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote;
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

import r.d_2;

import zg.e0_2;

/**
 * Reads and writes Item rows for ItemDao. The readers that return ItemAndResourcesCached also
 * attach each item's records and resources, matched by item id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDaoImpl extends ItemDao {
  private final w_2 __db;

  private final k_2<ItemCached> __insertionAdapterOfItemCached;

  // One converter instance serves every row of every query in this class.
  private final NoteConverters __notePreviewConverters = new NoteConverters();

  private final k_2<ItemCached> __upsertionAdapterOfItemCached;

  private final k_2<ItemCached> __insertionAdapterOfItemCached_1;

  private final j_2<RecordCached> __deletionAdapterOfRecordCached;

  private final j_2<ItemCached> __deletionAdapterOfItemCached;

  private final j_2<ItemCached> __updateAdapterOfItemCached;

  private final d0_2 __preparedStmtOfClear;

  private final d0_2 __preparedStmtOfDeleteItemById;

  private final d0_2 __preparedStmtOfReset;

  // Writes the hidden flag for the item with itemId, stored as 1 or 0.
  @Override
  public Object updateHiddenState(final long itemId, final boolean isHidden,
      eh.d_2<? super e0_2> $completion) {
    return f_2.c(__db, true, new Callable<e0_2>() {
      @Override
      public e0_2 call() throws Exception {
        final m_2 _stmt = __preparedStmtOfClear.b();
        // Indices are 1-based and must follow the placeholder order of the prepared statement:
        // isHidden goes to index 1 and itemId to index 2.
        int _argIndex = 1;
        // true binds 1 and false binds 0. This matches the readers below, which treat any non-zero
        // value as true.
        final int _tmp = isHidden ? 1 : 0;
        _stmt.A0(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.A0(_argIndex, itemId);
        __db.e();
        // C() is reached only if x() returns normally. The finally block calls i() and then
        // h(_stmt) whether or not x() throws.
        try {
          _stmt.x();
          __db.C();
          return e0_2.a;
        } finally {
          __db.i();
          __preparedStmtOfClear.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteItem(final long itemId, eh.d_2<? super e0_2> $completion) {
    return f_2.c(__db, true, new Callable<e0_2>() {
      @Override
      public e0_2 call() throws Exception {
        final m_2 _stmt = __preparedStmtOfDeleteItemById.b();
        int _argIndex = 1;
        _stmt.A0(_argIndex, itemId);
        __db.e();
        try {
          _stmt.x();
          __db.C();
          return e0_2.a;
        } finally {
          __db.i();
          __preparedStmtOfDeleteItemById.h(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object runForItemIds(final List<Long> itemIds, eh.d_2<? super e0_2> $completion) {
    // Runs the base implementation inside a database transaction.
    return x_2.d(__db, (__cont) -> callSuperRunForItemIds(itemIds, __cont), $completion);
  }

  // Deletes every listed id in a single statement. A repeated id only repeats a value inside the
  // IN list, so it does no extra work.
  @Override
  public Object deleteItemsByIds(final List<Long> itemIds,
      eh.d_2<? super e0_2> $completion) {
    return f_2.c(__db, true, new Callable<e0_2>() {
      @Override
      public e0_2 call() throws Exception {
        final StringBuilder _stringBuilder = m3.d_2.b();
        _stringBuilder.append("DELETE FROM item WHERE id IN (");
        // The list size is passed in while the SQL text is built, so the text can differ from call
        // to call. That is why the statement comes from __db.f here rather than from a prepared
        // field.
        m3.d_2.a(_stringBuilder, itemIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final m_2 _stmt = __db.f(_sql);
        int _argIndex = 1;
        // Every element, null or not, advances the index by one, so index k always holds the k-th
        // element. For [7, null, 9], index 2 takes the null branch and 9 lands on index 3.
        for (Long _item : itemIds) {
          if (_item == null) {
            _stmt.N0(_argIndex);
          } else {
            _stmt.A0(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.e();
        try {
          _stmt.x();
          __db.C();
          return e0_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  // Returns items whose state is 22843, ordered by position, each with its records and resources.
  // The relations are filled by one fetch each, not one fetch per row.
  @Override
  public Object getActiveItemsWithResources(
      eh.d_2<? super List<ItemAndResourcesCached>> $completion) {
    // Rows with any state other than 22843 are left out.
    final String _sql = "SELECT * FROM Item WHERE state = 22843 ORDER BY position ASC";
    final a0_2 _statement = a0_2.c(_sql, 0);
    final CancellationSignal _cancellationSignal = b_2.a();
    return f_2.b(__db, true, _cancellationSignal, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      @SuppressWarnings("LocalVariableHidesMemberVariable")
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.e();
        try {
          final Cursor _resultSet = b_2.c(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = m3.a_2.e(_resultSet, "id");
            final int _cursorIndexOfPosition = m3.a_2.e(_resultSet, "position");
            final int _cursorIndexOfCategoryPosition = m3.a_2.e(_resultSet, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = m3.a_2.e(_resultSet, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = m3.a_2.e(_resultSet, "serializedNote");
            final int _cursorIndexOfSpansNote = m3.a_2.e(_resultSet, "spansNote");
            final int _cursorIndexOfFont = m3.a_2.e(_resultSet, "font");
            final int _cursorIndexOfBackgroundColor = m3.a_2.e(_resultSet, "backgroundColor");
            final int _cursorIndexOfDecorationPath = m3.a_2.e(_resultSet, "decorationPath");
            final int _cursorIndexOfEmoticonPath = m3.a_2.e(_resultSet, "emoticonPath");
            final int _cursorIndexOfStickerPath = m3.a_2.e(_resultSet, "stickerPath");
            final int _cursorIndexOfWhenToRemind = m3.a_2.e(_resultSet, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = m3.a_2.e(_resultSet, "isLockedByUser");
            final int _cursorIndexOfIsHidden = m3.a_2.e(_resultSet, "isHidden");
            final int _cursorIndexOfTags = m3.a_2.e(_resultSet, "tags");
            final int _cursorIndexOfTitle = m3.a_2.e(_resultSet, "title");
            final int _cursorIndexOfCreateTimeMs = m3.a_2.e(_resultSet, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = m3.a_2.e(_resultSet, "modificationTimeMs");
            final int _cursorIndexOfState = m3.a_2.e(_resultSet, "state");
            final int _cursorIndexOfCategoryId = m3.a_2.e(_resultSet, "categoryId");
            final int _cursorIndexOfChecklistItems = m3.a_2.e(_resultSet, "checklistItems");
            final int _cursorIndexOfText = m3.a_2.e(_resultSet, "text");
            final d_2<ArrayList<RecordCached>> _collectionRecords = new d_2<ArrayList<RecordCached>>();
            final d_2 _collectionResources = new d_2();
            // Collect the item ids first so related records and resources are loaded in bulk
            while (_resultSet.moveToNext()) {
              final long _tmpKey = _resultSet.getLong(_cursorIndexOfId);
              // A list is added only when the id has none yet, so a repeated id keeps the single
              // list it already has.
              if (_collectionRecords.f(_tmpKey) == null) {
                _collectionRecords.l(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1 = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionResources.f(_tmpKey_1) == null) {
                _collectionResources.l(_tmpKey_1, new ArrayList<>());
              }
            }
            // Rewinds to before the first row so the second loop reads every row again. Without
            // this, the second loop would find the cursor exhausted and return an empty list.
            _resultSet.moveToPosition(-1);
            // Both fetches run once, after every id is known, and fill the lists already placed
            // under those ids. Rows are turned into objects only afterwards.
            __fetchRelationshipRecordAscomAppNotesDaoRecordCached(_collectionRecords);
            __fetchRelationshipResourceAscomAppNotesDaoResourceCached(_collectionResources);
            // Presized to the row count, which is fixed once the query has run.
            final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_resultSet.getCount());
            while (_resultSet.moveToNext()) {
              final ItemAndResourcesCached _item;
              final ItemCached _tmpItem;
              final long _tmpId;
              _tmpId = _resultSet.getLong(_cursorIndexOfId);
              final int _tmpPosition;
              _tmpPosition = _resultSet.getInt(_cursorIndexOfPosition);
              final int _tmpCategoryPosition;
              _tmpCategoryPosition = _resultSet.getInt(_cursorIndexOfCategoryPosition);
              final int _tmpHiddenPosition;
              _tmpHiddenPosition = _resultSet.getInt(_cursorIndexOfHiddenPosition);
              final String _tmpSerializedNote;
              if (_resultSet.isNull(_cursorIndexOfSerializedNote)) {
                _tmpSerializedNote = null;
              } else {
                _tmpSerializedNote = _resultSet.getString(_cursorIndexOfSerializedNote);
              }
              final List<StyleSpanNote> _tmpSpansNote;
              final String _tmp;
              if (_resultSet.isNull(_cursorIndexOfSpansNote)) {
                _tmp = null;
              } else {
                _tmp = _resultSet.getString(_cursorIndexOfSpansNote);
              }
              // spansNote, tags and checklistItems are stored as strings and turned into lists by
              // the shared converters. A NULL column reaches the converter as null.
              _tmpSpansNote = __notePreviewConverters.stringToStyleSpans(_tmp);
              final String _tmpFont;
              if (_resultSet.isNull(_cursorIndexOfFont)) {
                _tmpFont = null;
              } else {
                _tmpFont = _resultSet.getString(_cursorIndexOfFont);
              }
              final int _tmpBackgroundColor;
              _tmpBackgroundColor = _resultSet.getInt(_cursorIndexOfBackgroundColor);
              final String _tmpDecorationPath;
              if (_resultSet.isNull(_cursorIndexOfDecorationPath)) {
                _tmpDecorationPath = null;
              } else {
                _tmpDecorationPath = _resultSet.getString(_cursorIndexOfDecorationPath);
              }
              final String _tmpEmoticonPath;
              if (_resultSet.isNull(_cursorIndexOfEmoticonPath)) {
                _tmpEmoticonPath = null;
              } else {
                _tmpEmoticonPath = _resultSet.getString(_cursorIndexOfEmoticonPath);
              }
              final String _tmpStickerPath;
              if (_resultSet.isNull(_cursorIndexOfStickerPath)) {
                _tmpStickerPath = null;
              } else {
                _tmpStickerPath = _resultSet.getString(_cursorIndexOfStickerPath);
              }
              final long _tmpWhenToRemind;
              _tmpWhenToRemind = _resultSet.getLong(_cursorIndexOfWhenToRemind);
              final boolean _tmpIsLockedByUser;
              final int _tmp_1;
              _tmp_1 = _resultSet.getInt(_cursorIndexOfIsLockedByUser);
              // Any non-zero value reads as true, so 1 and 2 both give true.
              _tmpIsLockedByUser = _tmp_1 != 0;
              final boolean _tmpIsHidden;
              final int _tmp_2;
              _tmp_2 = _resultSet.getInt(_cursorIndexOfIsHidden);
              _tmpIsHidden = _tmp_2 != 0;
              final List<String> _tmpTags;
              final String _tmp_3;
              if (_resultSet.isNull(_cursorIndexOfTags)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _resultSet.getString(_cursorIndexOfTags);
              }
              _tmpTags = __notePreviewConverters.stringToStringList(_tmp_3);
              final String _tmpTitle;
              if (_resultSet.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _resultSet.getString(_cursorIndexOfTitle);
              }
              final long _tmpCreateTimeMs;
              _tmpCreateTimeMs = _resultSet.getLong(_cursorIndexOfCreateTimeMs);
              final long _tmpModificationTimeMs;
              _tmpModificationTimeMs = _resultSet.getLong(_cursorIndexOfModificationTimeMs);
              final NoteState _tmpState;
              final int _tmp_4;
              _tmp_4 = _resultSet.getInt(_cursorIndexOfState);
              // state is stored as an int and mapped to NoteState by the converter.
              _tmpState = __notePreviewConverters.intToNoteState(_tmp_4);
              final Long _tmpCategoryId;
              // A NULL categoryId stays null instead of being read as a number.
              if (_resultSet.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _resultSet.getLong(_cursorIndexOfCategoryId);
              }
              final Checklist _tmpChecklist;
              final Checklist _tmpChecklist_1;
              // A NULL checklistItems column yields a null Checklist, not a Checklist with no
              // items.
              if (!_resultSet.isNull(_cursorIndexOfChecklistItems)) {
                final List<ChecklistItemCached> _tmpItems;
                final String _tmp_5;
                if (_resultSet.isNull(_cursorIndexOfChecklistItems)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _resultSet.getString(_cursorIndexOfChecklistItems);
                }
                _tmpItems = __notePreviewConverters.stringToChecklistItems(_tmp_5);
                _tmpChecklist = new Checklist(_tmpItems);
              } else {
                _tmpChecklist = null;
              }
              _tmpChecklist_1 = _tmpChecklist;
              final Note _tmpNote;
              final Note _tmpNote_1;
              // A NULL text column likewise yields a null Note, rather than a Note holding null
              // text.
              if (!_resultSet.isNull(_cursorIndexOfText)) {
                final String _tmpText;
                if (_resultSet.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _resultSet.getString(_cursorIndexOfText);
                }
                _tmpNote = new Note(_tmpText);
              } else {
                _tmpNote = null;
              }
              _tmpNote_1 = _tmpNote;
              _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist_1,_tmpNote_1,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
              ArrayList<RecordCached> _tmpRecordsCollection = null;
              final long _tmpKey_2 = _resultSet.getLong(_cursorIndexOfId);
              _tmpRecordsCollection = _collectionRecords.f(_tmpKey_2);
              // Falls back to an empty list, so every ItemAndResourcesCached gets a non-null
              // records collection even when no list is stored for the id.
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              ArrayList _tmpResourcesCollection = null;
              final long _tmpKey_3 = _resultSet.getLong(_cursorIndexOfId);
              _tmpResourcesCollection = (ArrayList) _collectionResources.f(_tmpKey_3);
              // Same fallback for resources, so the resources collection is never null either.
              if (_tmpResourcesCollection == null) {
                _tmpResourcesCollection = new ArrayList<>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            __db.C();
            return _result;
          } finally {
            _resultSet.close();
            // Both the cursor and the statement are released after this single run, since the
            // statement is built fresh for each call.
            _statement.g();
          }
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }

  // The argument is bound once, before the callable is created, so every run of the callable uses
  // the same categoryId.
  @Override
  public e_2<List<ItemAndResourcesCached>> getWithResourcesByCategory(final Integer categoryId) {
    // IS rather than = lets a null categoryId match rows whose categoryId is NULL. With =, a null
    // argument would match no row at all.
    final String _sql = "SELECT * FROM Item WHERE state = 22843 AND categoryId IS ? ORDER BY position ASC";
    final a0_2 _statement = a0_2.c(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.N0(_argIndex);
    } else {
      _statement.A0(_argIndex, categoryId);
    }
    // Lists every table the results are read from: Item for the rows, and Record and Resource for
    // the two relationship fetches.
    return f_2.a(__db, true, new String[] {"Record",
        "Resource","Item"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      @SuppressWarnings("LocalVariableHidesMemberVariable")
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.e();
        try {
          final Cursor _resultSet = b_2.c(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = m3.a_2.e(_resultSet, "id");
            final int _cursorIndexOfPosition = m3.a_2.e(_resultSet, "position");
            final int _cursorIndexOfCategoryPosition = m3.a_2.e(_resultSet, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = m3.a_2.e(_resultSet, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = m3.a_2.e(_resultSet, "serializedNote");
            final int _cursorIndexOfSpansNote = m3.a_2.e(_resultSet, "spansNote");
            final int _cursorIndexOfFont = m3.a_2.e(_resultSet, "font");
            final int _cursorIndexOfBackgroundColor = m3.a_2.e(_resultSet, "backgroundColor");
            final int _cursorIndexOfDecorationPath = m3.a_2.e(_resultSet, "decorationPath");
            final int _cursorIndexOfEmoticonPath = m3.a_2.e(_resultSet, "emoticonPath");
            final int _cursorIndexOfStickerPath = m3.a_2.e(_resultSet, "stickerPath");
            final int _cursorIndexOfWhenToRemind = m3.a_2.e(_resultSet, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = m3.a_2.e(_resultSet, "isLockedByUser");
            final int _cursorIndexOfIsHidden = m3.a_2.e(_resultSet, "isHidden");
            final int _cursorIndexOfTags = m3.a_2.e(_resultSet, "tags");
            final int _cursorIndexOfTitle = m3.a_2.e(_resultSet, "title");
            final int _cursorIndexOfCreateTimeMs = m3.a_2.e(_resultSet, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = m3.a_2.e(_resultSet, "modificationTimeMs");
            final int _cursorIndexOfState = m3.a_2.e(_resultSet, "state");
            final int _cursorIndexOfCategoryId = m3.a_2.e(_resultSet, "categoryId");
            final int _cursorIndexOfChecklistItems = m3.a_2.e(_resultSet, "checklistItems");
            final int _cursorIndexOfText = m3.a_2.e(_resultSet, "text");
            final d_2<ArrayList<RecordCached>> _collectionRecords = new d_2<ArrayList<RecordCached>>();
            final d_2 _collectionResources = new d_2();
            // Collect the item ids first so related records and resources are loaded in bulk
            while (_resultSet.moveToNext()) {
              final long _tmpKey = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionRecords.f(_tmpKey) == null) {
                _collectionRecords.l(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1 = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionResources.f(_tmpKey_1) == null) {
                _collectionResources.l(_tmpKey_1, new ArrayList<>());
              }
            }
            // Rewinds to before the first row so the second loop sees every row. Without this,
            // each run would produce an empty list.
            _resultSet.moveToPosition(-1);
            __fetchRelationshipRecordAscomAppNotesDaoRecordCached(_collectionRecords);
            __fetchRelationshipResourceAscomAppNotesDaoResourceCached(_collectionResources);
            // Presized to the row count of this run; the count can change from one run to the
            // next.
            final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_resultSet.getCount());
            while (_resultSet.moveToNext()) {
              final ItemAndResourcesCached _item;
              final ItemCached _tmpItem;
              final long _tmpId;
              _tmpId = _resultSet.getLong(_cursorIndexOfId);
              final int _tmpPosition;
              _tmpPosition = _resultSet.getInt(_cursorIndexOfPosition);
              final int _tmpCategoryPosition;
              _tmpCategoryPosition = _resultSet.getInt(_cursorIndexOfCategoryPosition);
              final int _tmpHiddenPosition;
              _tmpHiddenPosition = _resultSet.getInt(_cursorIndexOfHiddenPosition);
              final String _tmpSerializedNote;
              if (_resultSet.isNull(_cursorIndexOfSerializedNote)) {
                _tmpSerializedNote = null;
              } else {
                _tmpSerializedNote = _resultSet.getString(_cursorIndexOfSerializedNote);
              }
              final List<StyleSpanNote> _tmpSpansNote;
              final String _tmp;
              if (_resultSet.isNull(_cursorIndexOfSpansNote)) {
                _tmp = null;
              } else {
                _tmp = _resultSet.getString(_cursorIndexOfSpansNote);
              }
              _tmpSpansNote = __notePreviewConverters.stringToStyleSpans(_tmp);
              final String _tmpFont;
              if (_resultSet.isNull(_cursorIndexOfFont)) {
                _tmpFont = null;
              } else {
                _tmpFont = _resultSet.getString(_cursorIndexOfFont);
              }
              final int _tmpBackgroundColor;
              _tmpBackgroundColor = _resultSet.getInt(_cursorIndexOfBackgroundColor);
              final String _tmpDecorationPath;
              if (_resultSet.isNull(_cursorIndexOfDecorationPath)) {
                _tmpDecorationPath = null;
              } else {
                _tmpDecorationPath = _resultSet.getString(_cursorIndexOfDecorationPath);
              }
              final String _tmpEmoticonPath;
              if (_resultSet.isNull(_cursorIndexOfEmoticonPath)) {
                _tmpEmoticonPath = null;
              } else {
                _tmpEmoticonPath = _resultSet.getString(_cursorIndexOfEmoticonPath);
              }
              final String _tmpStickerPath;
              if (_resultSet.isNull(_cursorIndexOfStickerPath)) {
                _tmpStickerPath = null;
              } else {
                _tmpStickerPath = _resultSet.getString(_cursorIndexOfStickerPath);
              }
              final long _tmpWhenToRemind;
              _tmpWhenToRemind = _resultSet.getLong(_cursorIndexOfWhenToRemind);
              final boolean _tmpIsLockedByUser;
              final int _tmp_1;
              _tmp_1 = _resultSet.getInt(_cursorIndexOfIsLockedByUser);
              _tmpIsLockedByUser = _tmp_1 != 0;
              final boolean _tmpIsHidden;
              final int _tmp_2;
              _tmp_2 = _resultSet.getInt(_cursorIndexOfIsHidden);
              _tmpIsHidden = _tmp_2 != 0;
              final List<String> _tmpTags;
              final String _tmp_3;
              if (_resultSet.isNull(_cursorIndexOfTags)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _resultSet.getString(_cursorIndexOfTags);
              }
              _tmpTags = __notePreviewConverters.stringToStringList(_tmp_3);
              final String _tmpTitle;
              if (_resultSet.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _resultSet.getString(_cursorIndexOfTitle);
              }
              final long _tmpCreateTimeMs;
              _tmpCreateTimeMs = _resultSet.getLong(_cursorIndexOfCreateTimeMs);
              final long _tmpModificationTimeMs;
              _tmpModificationTimeMs = _resultSet.getLong(_cursorIndexOfModificationTimeMs);
              final NoteState _tmpState;
              final int _tmp_4;
              _tmp_4 = _resultSet.getInt(_cursorIndexOfState);
              _tmpState = __notePreviewConverters.intToNoteState(_tmp_4);
              final Long _tmpCategoryId;
              if (_resultSet.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _resultSet.getLong(_cursorIndexOfCategoryId);
              }
              final Checklist _tmpChecklist;
              final Checklist _tmpChecklist_1;
              if (!_resultSet.isNull(_cursorIndexOfChecklistItems)) {
                final List<ChecklistItemCached> _tmpItems;
                final String _tmp_5;
                if (_resultSet.isNull(_cursorIndexOfChecklistItems)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _resultSet.getString(_cursorIndexOfChecklistItems);
                }
                _tmpItems = __notePreviewConverters.stringToChecklistItems(_tmp_5);
                _tmpChecklist = new Checklist(_tmpItems);
              } else {
                _tmpChecklist = null;
              }
              _tmpChecklist_1 = _tmpChecklist;
              final Note _tmpNote;
              final Note _tmpNote_1;
              if (!_resultSet.isNull(_cursorIndexOfText)) {
                final String _tmpText;
                if (_resultSet.isNull(_cursorIndexOfText)) {
                  _tmpText = null;
                } else {
                  _tmpText = _resultSet.getString(_cursorIndexOfText);
                }
                _tmpNote = new Note(_tmpText);
              } else {
                _tmpNote = null;
              }
              _tmpNote_1 = _tmpNote;
              _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist_1,_tmpNote_1,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
              ArrayList<RecordCached> _tmpRecordsCollection = null;
              final long _tmpKey_2 = _resultSet.getLong(_cursorIndexOfId);
              _tmpRecordsCollection = _collectionRecords.f(_tmpKey_2);
              // Falls back to an empty list, so the records collection is never null.
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              ArrayList _tmpResourcesCollection = null;
              final long _tmpKey_3 = _resultSet.getLong(_cursorIndexOfId);
              _tmpResourcesCollection = (ArrayList) _collectionResources.f(_tmpKey_3);
              // Falls back to an empty list, so the resources collection is never null.
              if (_tmpResourcesCollection == null) {
                _tmpResourcesCollection = new ArrayList<>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            __db.C();
            return _result;
          } finally {
            // Only the cursor is closed per run. The statement stays open because later runs of
            // the same query reuse it.
            _resultSet.close();
          }
        } finally {
          __db.i();
        }
      }

      // The query is shared by every collection of the flow, so it is released only here
      @Override
      protected void finalize() {
        _statement.g();
      }
    });
  }

  // Returns every Item row regardless of state, without records or resources. The order is
  // unspecified because the query has no ORDER BY.
  @Override
  public Object getAllItems(eh.d_2<? super List<ItemCached>> $completion) {
    final String _sql = "SELECT * FROM Item";
    final a0_2 _statement = a0_2.c(_sql, 0);
    final CancellationSignal _cancellationSignal = b_2.a();
    return f_2.b(__db, false, _cancellationSignal, new Callable<List<ItemCached>>() {
      @Override
      public List<ItemCached> call() throws Exception {
        // There are no relationship fetches here, so the whole result comes from this one cursor
        // in a single pass.
        final Cursor _cursor = b_2.c(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = m3.a_2.e(_cursor, "id");
          final int _cursorIndexOfPosition = m3.a_2.e(_cursor, "position");
          final int _cursorIndexOfCategoryPosition = m3.a_2.e(_cursor, "categoryPosition");
          final int _cursorIndexOfHiddenPosition = m3.a_2.e(_cursor, "hiddenPosition");
          final int _cursorIndexOfSerializedNote = m3.a_2.e(_cursor, "serializedNote");
          final int _cursorIndexOfSpansNote = m3.a_2.e(_cursor, "spansNote");
          final int _cursorIndexOfFont = m3.a_2.e(_cursor, "font");
          final int _cursorIndexOfBackgroundColor = m3.a_2.e(_cursor, "backgroundColor");
          final int _cursorIndexOfDecorationPath = m3.a_2.e(_cursor, "decorationPath");
          final int _cursorIndexOfEmoticonPath = m3.a_2.e(_cursor, "emoticonPath");
          final int _cursorIndexOfStickerPath = m3.a_2.e(_cursor, "stickerPath");
          final int _cursorIndexOfWhenToRemind = m3.a_2.e(_cursor, "whenToRemind");
          final int _cursorIndexOfIsLockedByUser = m3.a_2.e(_cursor, "isLockedByUser");
          final int _cursorIndexOfIsHidden = m3.a_2.e(_cursor, "isHidden");
          final int _cursorIndexOfTags = m3.a_2.e(_cursor, "tags");
          final int _cursorIndexOfTitle = m3.a_2.e(_cursor, "title");
          final int _cursorIndexOfCreateTimeMs = m3.a_2.e(_cursor, "createTimeMs");
          final int _cursorIndexOfModificationTimeMs = m3.a_2.e(_cursor, "modificationTimeMs");
          final int _cursorIndexOfState = m3.a_2.e(_cursor, "state");
          final int _cursorIndexOfCategoryId = m3.a_2.e(_cursor, "categoryId");
          final int _cursorIndexOfChecklistItems = m3.a_2.e(_cursor, "checklistItems");
          final int _cursorIndexOfText = m3.a_2.e(_cursor, "text");
          // Presized to the row count, which is known once the query has run.
          final List<ItemCached> _result = new ArrayList<ItemCached>(_cursor.getCount());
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
            _tmpSpansNote = __notePreviewConverters.stringToStyleSpans(_tmp);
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
            _tmpTags = __notePreviewConverters.stringToStringList(_tmp_3);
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
            _tmpState = __notePreviewConverters.intToNoteState(_tmp_4);
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Checklist _tmpChecklist;
            final Checklist _tmpChecklist_1;
            // A NULL checklistItems column gives a null Checklist here too, not an empty one.
            if (!_cursor.isNull(_cursorIndexOfChecklistItems)) {
              final List<ChecklistItemCached> _tmpItems;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
              }
              _tmpItems = __notePreviewConverters.stringToChecklistItems(_tmp_5);
              _tmpChecklist = new Checklist(_tmpItems);
            } else {
              _tmpChecklist = null;
            }
            _tmpChecklist_1 = _tmpChecklist;
            final Note _tmpNote;
            final Note _tmpNote_1;
            // A NULL text column gives a null Note here too.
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
            _tmpNote_1 = _tmpNote;
            _item = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist_1,_tmpNote_1,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both the cursor and the statement are released in finally, whether or not reading a
          // row throws.
          _cursor.close();
          _statement.g();
        }
      }
    }, $completion);
  }
}
