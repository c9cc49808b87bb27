package app.notes.dao;

import android.database.Cursor;

import bi.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import k3.a0_2;
import k3.d0_2;
import k3.f_2;
import k3.j_2;
import k3.k_2;
import k3.w_2;

import m3.a_2;
import m3.b_2;

import di.NoteConverters;

import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote;
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

import r.d_2;

import zg.e0_2;

/**
 * Room-style DAO for the Item table. Each list query maps every Item row into an ItemCached and
 * wraps it, together with its RecordCached and ResourceCached lists, in an ItemAndResourcesCached.
 */
public final class ItemDaoImpl extends ItemDao {
  private final w_2 __db;

  private final NoteConverters __noteConverters = new NoteConverters();

  private final k_2<ItemCached> __insertionAdapterOfItemCached;

  private final k_2<ItemCached> __insertionAdapterOfItemCached_1;

  private final k_2<ItemCached> __upsertionAdapterOfItemCached;

  private final j_2<ItemCached> __deletionAdapterOfItemCached;

  private final j_2<RecordCached> __deletionAdapterOfRecordCached;

  private final j_2<ItemCached> __updateAdapterOfItemCached;

  private final d0_2 __preparedStmtOfResetStatement;

  private final d0_2 __preparedStmtOfDeleteItemById;

  private final d0_2 __preparedStmtOfClearStatement;

  @Override
  public e_2<List<ItemAndResourcesCached>> getActiveItemsFlow() {
    // count(checklistItems) counts only non-null values, so HAVING keeps only items whose
    // checklistItems column is set, and WHERE keeps only those with whenToRemind above zero. The
    // extra count column is never read below, because every field is looked up by column name
    // rather than by position.
    final String _sql = "SELECT *,count(checklistItems) FROM Item WHERE whenToRemind>0 GROUP BY id HAVING count(checklistItems) > 0 ";
    final a0_2 _statement = a0_2.c(_sql, 0);
    // Record and Resource are listed next to Item because each emitted element carries records and
    // resources as well as the item row.
    return f_2.a(__db, true, new String[] {"Record",
        "Resource", "Item"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.e();
        try {
          final Cursor _cursor = b_2.c(__db, _statement, true, null);
          try {
            // Each column index is resolved by name once per query, before any row is read, so the
            // row loop only does positional reads. Adding a column to the SELECT does not shift
            // them.
            final int _cursorIndexOfId = a_2.e(_cursor, "id");
            final int _cursorIndexOfPosition = a_2.e(_cursor, "position");
            final int _cursorIndexOfCategoryPosition = a_2.e(_cursor, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = a_2.e(_cursor, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = a_2.e(_cursor, "serializedNote");
            final int _cursorIndexOfSpansNote = a_2.e(_cursor, "spansNote");
            final int _cursorIndexOfFont = a_2.e(_cursor, "font");
            final int _cursorIndexOfBackgroundColor = a_2.e(_cursor, "backgroundColor");
            final int _cursorIndexOfDecorationPath = a_2.e(_cursor, "decorationPath");
            final int _cursorIndexOfEmoticonPath = a_2.e(_cursor, "emoticonPath");
            final int _cursorIndexOfStickerPath = a_2.e(_cursor, "stickerPath");
            final int _cursorIndexOfWhenToRemind = a_2.e(_cursor, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = a_2.e(_cursor, "isLockedByUser");
            final int _cursorIndexOfIsHidden = a_2.e(_cursor, "isHidden");
            final int _cursorIndexOfTags = a_2.e(_cursor, "tags");
            final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
            final int _cursorIndexOfCreateTimeMs = a_2.e(_cursor, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = a_2.e(_cursor, "modificationTimeMs");
            final int _cursorIndexOfState = a_2.e(_cursor, "state");
            final int _cursorIndexOfCategoryId = a_2.e(_cursor, "categoryId");
            final int _cursorIndexOfChecklistItems = a_2.e(_cursor, "checklistItems");
            final int _cursorIndexOfText = a_2.e(_cursor, "text");
            // The cursor is walked twice. The first pass only collects item ids as keys, the
            // loaders then fill the per-id lists, and the second pass builds the results. For
            // example, rows with ids 4 and 9 leave keys 4 and 9, each with its own empty list,
            // before the loaders run.
            final d_2<ArrayList<RecordCached>> _collectionRecords = new d_2<ArrayList<RecordCached>>();
            final d_2<ArrayList<ResourceCached>> _collectionResources = new d_2<ArrayList<ResourceCached>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // A list is registered only when the id has none yet, so a repeated id keeps its
              // first list instead of replacing it.
              if (_collectionRecords.f(_tmpKey) == null) {
                _collectionRecords.l(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionResources.f(_tmpKey_1) == null) {
                _collectionResources.l(_tmpKey_1, new ArrayList<ResourceCached>());
              }
            }
            // Rewinds to before the first row so the second pass's moveToNext() starts again at
            // row 0. Without this the mapping loop would see no rows at all.
            _cursor.moveToPosition(-1);
            // Both loaders must run before the second pass, because that pass reads the filled
            // lists when it builds each result.
            loadRecordsByItemIds(_collectionRecords);
            loadResourcesByItemIds(_collectionResources);
            // The capacity equals the row count because exactly one result is added per row.
            final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ItemAndResourcesCached _item;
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
              _tmpSpansNote = __noteConverters.toStyleSpanList(_tmp);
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
              // Any nonzero stored value reads as true. For example, 1 and 2 both give true, and 0
              // gives false.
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
              _tmpTags = __noteConverters.toTagList(_tmp_3);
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
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfState);
              final NoteState _tmpState;
              _tmpState = __noteConverters.toNoteState(_tmp_4);
              final Long _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              }
              final Checklist _tmpChecklist;
              // A null checklistItems column yields a null Checklist rather than an empty one, so
              // callers can tell "no checklist" from "empty checklist".
              if (!(_cursor.isNull(_cursorIndexOfChecklistItems))) {
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
                }
                final List<ChecklistItemCached> _tmpChecklistItems;
                _tmpChecklistItems = __noteConverters.toChecklistItemList(_tmp_5);
                _tmpChecklist = new Checklist(_tmpChecklistItems);
              } else {
                _tmpChecklist = null;
              }
              final Note _tmpNote;
              // A null text column likewise yields a null Note.
              if (!(_cursor.isNull(_cursorIndexOfText))) {
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfText);
                }
                _tmpNote = new Note(_tmp_6);
              } else {
                _tmpNote = null;
              }
              final ItemCached _tmpItem;
              _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
              final ArrayList<RecordCached> _tmpRecordsCollection;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              // The fallback keeps the records list non-null even if the id has no entry in the
              // map.
              final ArrayList<RecordCached> _tmp_7 = _collectionRecords.f(_tmpKey_2);
              if (_tmp_7 != null) {
                _tmpRecordsCollection = _tmp_7;
              } else {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              final ArrayList<ResourceCached> _tmpResourcesCollection;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              final ArrayList<ResourceCached> _tmp_8 = _collectionResources.f(_tmpKey_3);
              if (_tmp_8 != null) {
                _tmpResourcesCollection = _tmp_8;
              } else {
                _tmpResourcesCollection = new ArrayList<ResourceCached>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            // C() is reached only after every row has been mapped. An exception while mapping
            // skips it but still passes through both finally blocks.
            __db.C();
            return _result;
          } finally {
            // The inner finally closes the cursor before the outer finally calls i(), on every
            // exit path.
            _cursor.close();
          }
        } finally {
          __db.i();
        }
      }

      @Override
      protected void finalize() {
        // The statement is created once outside call() and is not released there, so every run of
        // call() can use it. It is handed back only when the callable object is finalized.
        _statement.g();
      }
    });
  }

  @Override
  public List<ItemAndResourcesCached> getActiveItemsNow() {
    // This is a one-shot read ordered by position, unlike the flow above. Its filter is on state
    // alone, with no reminder or checklist condition.
    final String _sql = "SELECT * FROM Item WHERE state = 3353833 ORDER BY position ASC";
    final a0_2 _statement = a0_2.c(_sql, 0);
    __db.d();
    __db.e();
    try {
      final Cursor _cursor = b_2.c(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = a_2.e(_cursor, "id");
        final int _cursorIndexOfPosition = a_2.e(_cursor, "position");
        final int _cursorIndexOfCategoryPosition = a_2.e(_cursor, "categoryPosition");
        final int _cursorIndexOfHiddenPosition = a_2.e(_cursor, "hiddenPosition");
        final int _cursorIndexOfSerializedNote = a_2.e(_cursor, "serializedNote");
        final int _cursorIndexOfSpansNote = a_2.e(_cursor, "spansNote");
        final int _cursorIndexOfFont = a_2.e(_cursor, "font");
        final int _cursorIndexOfBackgroundColor = a_2.e(_cursor, "backgroundColor");
        final int _cursorIndexOfDecorationPath = a_2.e(_cursor, "decorationPath");
        final int _cursorIndexOfEmoticonPath = a_2.e(_cursor, "emoticonPath");
        final int _cursorIndexOfStickerPath = a_2.e(_cursor, "stickerPath");
        final int _cursorIndexOfWhenToRemind = a_2.e(_cursor, "whenToRemind");
        final int _cursorIndexOfIsLockedByUser = a_2.e(_cursor, "isLockedByUser");
        final int _cursorIndexOfIsHidden = a_2.e(_cursor, "isHidden");
        final int _cursorIndexOfTags = a_2.e(_cursor, "tags");
        final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
        final int _cursorIndexOfCreateTimeMs = a_2.e(_cursor, "createTimeMs");
        final int _cursorIndexOfModificationTimeMs = a_2.e(_cursor, "modificationTimeMs");
        final int _cursorIndexOfState = a_2.e(_cursor, "state");
        final int _cursorIndexOfCategoryId = a_2.e(_cursor, "categoryId");
        final int _cursorIndexOfChecklistItems = a_2.e(_cursor, "checklistItems");
        final int _cursorIndexOfText = a_2.e(_cursor, "text");
        final d_2<ArrayList<RecordCached>> _collectionRecords = new d_2<ArrayList<RecordCached>>();
        final d_2<ArrayList<ResourceCached>> _collectionResources = new d_2<ArrayList<ResourceCached>>();
        // This is the same two-pass scheme as the flow: collect the ids first, load the relations,
        // then map the rows.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (_collectionRecords.f(_tmpKey) == null) {
            _collectionRecords.l(_tmpKey, new ArrayList<RecordCached>());
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          if (_collectionResources.f(_tmpKey_1) == null) {
            _collectionResources.l(_tmpKey_1, new ArrayList<ResourceCached>());
          }
        }
        // The cursor is rewound so the mapping pass starts again at the first row.
        _cursor.moveToPosition(-1);
        // The relation lists are filled here, while the cursor still holds every row, so each row
        // can pick up its own lists in the next pass.
        loadRecordsByItemIds(_collectionRecords);
        loadResourcesByItemIds(_collectionResources);
        final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ItemAndResourcesCached _item;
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
          _tmpSpansNote = __noteConverters.toStyleSpanList(_tmp);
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
          _tmpTags = __noteConverters.toTagList(_tmp_3);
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
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfState);
          final NoteState _tmpState;
          _tmpState = __noteConverters.toNoteState(_tmp_4);
          final Long _tmpCategoryId;
          if (_cursor.isNull(_cursorIndexOfCategoryId)) {
            _tmpCategoryId = null;
          } else {
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
          }
          final Checklist _tmpChecklist;
          if (!(_cursor.isNull(_cursorIndexOfChecklistItems))) {
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
            }
            final List<ChecklistItemCached> _tmpChecklistItems;
            _tmpChecklistItems = __noteConverters.toChecklistItemList(_tmp_5);
            _tmpChecklist = new Checklist(_tmpChecklistItems);
          } else {
            _tmpChecklist = null;
          }
          final Note _tmpNote;
          if (!(_cursor.isNull(_cursorIndexOfText))) {
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfText);
            }
            _tmpNote = new Note(_tmp_6);
          } else {
            _tmpNote = null;
          }
          final ItemCached _tmpItem;
          _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
          final ArrayList<RecordCached> _tmpRecordsCollection;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          final ArrayList<RecordCached> _tmp_7 = _collectionRecords.f(_tmpKey_2);
          if (_tmp_7 != null) {
            _tmpRecordsCollection = _tmp_7;
          } else {
            _tmpRecordsCollection = new ArrayList<RecordCached>();
          }
          final ArrayList<ResourceCached> _tmpResourcesCollection;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          final ArrayList<ResourceCached> _tmp_8 = _collectionResources.f(_tmpKey_3);
          if (_tmp_8 != null) {
            _tmpResourcesCollection = _tmp_8;
          } else {
            _tmpResourcesCollection = new ArrayList<ResourceCached>();
          }
          _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
          _result.add(_item);
        }
        // C() runs only when the whole list has been built. A mapping failure goes straight to the
        // finally blocks.
        __db.C();
        return _result;
      } finally {
        // The cursor is closed first, then the statement is released, both on every exit path,
        // including when mapping throws. i() follows in the outer finally.
        _cursor.close();
        _statement.g();
      }
    } finally {
      __db.i();
    }
  }

  @Override
  public e_2<List<ItemAndResourcesCached>> getTrashedItemsFlow() {
    // Rows must match both the state value and isHidden = 1, and they are ordered by
    // hiddenPosition instead of position.
    final String _sql = "SELECT * FROM Item WHERE state = 22843 AND isHidden = 1 ORDER BY hiddenPosition ASC";
    final a0_2 _statement = a0_2.c(_sql, 0);
    return f_2.a(__db, true, new String[] {"Record",
        "Resource", "Item"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.e();
        try {
          final Cursor _cursor = b_2.c(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = a_2.e(_cursor, "id");
            final int _cursorIndexOfPosition = a_2.e(_cursor, "position");
            final int _cursorIndexOfCategoryPosition = a_2.e(_cursor, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = a_2.e(_cursor, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = a_2.e(_cursor, "serializedNote");
            final int _cursorIndexOfSpansNote = a_2.e(_cursor, "spansNote");
            final int _cursorIndexOfFont = a_2.e(_cursor, "font");
            final int _cursorIndexOfBackgroundColor = a_2.e(_cursor, "backgroundColor");
            final int _cursorIndexOfDecorationPath = a_2.e(_cursor, "decorationPath");
            final int _cursorIndexOfEmoticonPath = a_2.e(_cursor, "emoticonPath");
            final int _cursorIndexOfStickerPath = a_2.e(_cursor, "stickerPath");
            final int _cursorIndexOfWhenToRemind = a_2.e(_cursor, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = a_2.e(_cursor, "isLockedByUser");
            final int _cursorIndexOfIsHidden = a_2.e(_cursor, "isHidden");
            final int _cursorIndexOfTags = a_2.e(_cursor, "tags");
            final int _cursorIndexOfTitle = a_2.e(_cursor, "title");
            final int _cursorIndexOfCreateTimeMs = a_2.e(_cursor, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = a_2.e(_cursor, "modificationTimeMs");
            final int _cursorIndexOfState = a_2.e(_cursor, "state");
            final int _cursorIndexOfCategoryId = a_2.e(_cursor, "categoryId");
            final int _cursorIndexOfChecklistItems = a_2.e(_cursor, "checklistItems");
            final int _cursorIndexOfText = a_2.e(_cursor, "text");
            // The per-id lists are built here and then filled by the two loaders before any row is
            // mapped.
            final d_2<ArrayList<RecordCached>> _collectionRecords = new d_2<ArrayList<RecordCached>>();
            final d_2<ArrayList<ResourceCached>> _collectionResources = new d_2<ArrayList<ResourceCached>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionRecords.f(_tmpKey) == null) {
                _collectionRecords.l(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionResources.f(_tmpKey_1) == null) {
                _collectionResources.l(_tmpKey_1, new ArrayList<ResourceCached>());
              }
            }
            // Without this rewind the second moveToNext() loop would start past the last row and
            // return an empty list.
            _cursor.moveToPosition(-1);
            loadRecordsByItemIds(_collectionRecords);
            loadResourcesByItemIds(_collectionResources);
            // One result is added per cursor row, so the row count is the exact size needed.
            final List<ItemAndResourcesCached> _result = new ArrayList<ItemAndResourcesCached>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ItemAndResourcesCached _item;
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
              _tmpSpansNote = __noteConverters.toStyleSpanList(_tmp);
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
              _tmpTags = __noteConverters.toTagList(_tmp_3);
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
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfState);
              final NoteState _tmpState;
              _tmpState = __noteConverters.toNoteState(_tmp_4);
              final Long _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
              }
              final Checklist _tmpChecklist;
              if (!(_cursor.isNull(_cursorIndexOfChecklistItems))) {
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
                }
                final List<ChecklistItemCached> _tmpChecklistItems;
                _tmpChecklistItems = __noteConverters.toChecklistItemList(_tmp_5);
                _tmpChecklist = new Checklist(_tmpChecklistItems);
              } else {
                _tmpChecklist = null;
              }
              final Note _tmpNote;
              if (!(_cursor.isNull(_cursorIndexOfText))) {
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfText)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfText);
                }
                _tmpNote = new Note(_tmp_6);
              } else {
                _tmpNote = null;
              }
              final ItemCached _tmpItem;
              _tmpItem = new ItemCached(_tmpId,_tmpPosition,_tmpCategoryPosition,_tmpHiddenPosition,_tmpChecklist,_tmpNote,_tmpSerializedNote,_tmpSpansNote,_tmpFont,_tmpBackgroundColor,_tmpDecorationPath,_tmpEmoticonPath,_tmpStickerPath,_tmpWhenToRemind,_tmpIsLockedByUser,_tmpIsHidden,_tmpTags,_tmpTitle,_tmpCreateTimeMs,_tmpModificationTimeMs,_tmpState,_tmpCategoryId);
              final ArrayList<RecordCached> _tmpRecordsCollection;
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              final ArrayList<RecordCached> _tmp_7 = _collectionRecords.f(_tmpKey_2);
              if (_tmp_7 != null) {
                _tmpRecordsCollection = _tmp_7;
              } else {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              final ArrayList<ResourceCached> _tmpResourcesCollection;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              final ArrayList<ResourceCached> _tmp_8 = _collectionResources.f(_tmpKey_3);
              if (_tmp_8 != null) {
                _tmpResourcesCollection = _tmp_8;
              } else {
                _tmpResourcesCollection = new ArrayList<ResourceCached>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            // Reached only after every row has been mapped and added.
            __db.C();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.i();
        }
      }

      @Override
      protected void finalize() {
        // Released only at finalization, because every run of call() in this flow uses this same
        // statement.
        _statement.g();
      }
    });
  }

  @Override
  public List<Long> getIdsByCategory(final long categoryId) {
    // Only the id column is selected, which is why the loop below reads column 0.
    final String _sql = "SELECT id FROM Item WHERE categoryId = ? AND state = 22843";
    final a0_2 _statement = a0_2.c(_sql, 1);
    int _argIndex = 1;
    // Bind indices start at 1 and match the single placeholder in the SQL above.
    _statement.A0(_argIndex, categoryId);
    // Unlike the list queries, this single-column read is not wrapped between e() and C()/i().
    __db.d();
    final Cursor _cursor = b_2.c(__db, _statement, false, null);
    try {
      // The list size matches the row count, and an empty result gives an empty list, never null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // A null id maps to a null Long entry instead of being skipped, so the list length always
        // equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally after the cursor is closed, so both happen even when reading a row
      // throws.
      _statement.g();
    }
  }

  @Override
  public Object updateItems(final List<? extends ItemCached> items,
      final eh.d_2<? super e0_2> $completion) {
    // The whole list goes to the update adapter in one call between e() and C(), so the batch is
    // applied as a unit rather than row by row.
    return f_2.c(__db, true, new Callable<e0_2>() {
      @Override
      public e0_2 call() throws Exception {
        __db.e();
        try {
          // The list is passed exactly as given. An empty list reaches the adapter unchanged.
          __updateAdapterOfItemCached.k(items);
          // C() is reached only if the adapter call returns normally. If it throws, only i() in
          // the finally runs.
          __db.C();
          return e0_2.a;
        } finally {
          __db.i();
        }
      }
    }, $completion);
  }
}
