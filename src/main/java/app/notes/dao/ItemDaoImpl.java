package app.notes.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import di.NoteConverters;

/**
 * Maps ItemCached to the Item table with three insert conflict modes, a full-row update and delete
 * by key. It also runs single-column updates and loads Record and Resource rows by item id.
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

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocked;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItemById;

  private final SharedSQLiteStatement __preparedStmtOfClearCategory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReminder;

  private final SharedSQLiteStatement __preparedStmtOfClearRemindersBefore;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHiddenPosition;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryPosition;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePosition;

  private final NoteConverters __noteConverters = new NoteConverters();

  /**
   * Every adapter and shared statement is tied to this one database. The single NoteConverters
   * instance serialises spans, tags, state and checklist items for all the item adapters.
   */
  public ItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemCached = new EntityInsertionAdapter<ItemCached>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL by nullif, so 0 never reaches the id column as a literal
        // value. Any other id is written as given. On a key clash, OR ABORT fails the statement
        // and leaves the table unchanged.
        return "INSERT OR ABORT INTO `Item` (`id`,`position`,`categoryPosition`,`hiddenPosition`,`serializedNote`,`spansNote`,`font`,`backgroundColor`,`decorationPath`,`emoticonPath`,`stickerPath`,`whenToRemind`,`isLockedByUser`,`isHidden`,`tags`,`title`,`createTimeMs`,`modificationTimeMs`,`state`,`categoryId`,`checklistItems`,`text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemCached value) {
        // The bind indexes 1 to 22 must follow the column order in the query text. Adding or
        // moving a column means changing the query and every bind call together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        stmt.bindLong(3, value.getCategoryPosition());
        stmt.bindLong(4, value.getHiddenPosition());
        if (value.getSerializedNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerializedNote());
        }
        // The spans value goes through the converter first. A null result is stored as SQL NULL.
        final String _tmp = __noteConverters.spansToString(value.getSpansNote());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getFont() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFont());
        }
        stmt.bindLong(8, value.getBackgroundColor());
        if (value.getDecorationPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDecorationPath());
        }
        if (value.getEmoticonPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmoticonPath());
        }
        if (value.getStickerPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStickerPath());
        }
        stmt.bindLong(12, value.getWhenToRemind());
        // Booleans are stored as 1 or 0.
        final int _tmp_1 = value.isLockedByUser() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2 = value.isHidden() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final String _tmp_3 = __noteConverters.tagsToString(value.getTags());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitle());
        }
        stmt.bindLong(17, value.getCreateTimeMs());
        stmt.bindLong(18, value.getModificationTimeMs());
        // The state is stored as the number the converter returns for it, never as NULL.
        stmt.bindLong(19, __noteConverters.stateToValue(value.getState()));
        // A null categoryId is stored as NULL, meaning the item has no category.
        if (value.getCategoryId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getCategoryId());
        }
        // The checklist is stored flattened into the checklistItems column. A missing checklist
        // and a null converter result both store NULL.
        final Checklist _tmpChecklist = value.getChecklist();
        if (_tmpChecklist != null) {
          final String _tmp_4 = __noteConverters.checklistItemsToString(_tmpChecklist.getChecklistItems());
          if (_tmp_4 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_4);
          }
        } else {
          stmt.bindNull(21);
        }
        // Only the note's text is stored, in the text column. A missing note and a null text both
        // store NULL.
        final Note _tmpNote = value.getNote();
        if (_tmpNote != null) {
          if (_tmpNote.getText() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpNote.getText());
          }
        } else {
          stmt.bindNull(22);
        }
      }
    };
    this.__insertionAdapterOfItemCached_1 = new EntityInsertionAdapter<ItemCached>(__db) {
      @Override
      public String createQuery() {
        // Same column list and bind order as the ABORT adapter. On a key clash, OR REPLACE deletes
        // the existing row and writes this one in its place.
        return "INSERT OR REPLACE INTO `Item` (`id`,`position`,`categoryPosition`,`hiddenPosition`,`serializedNote`,`spansNote`,`font`,`backgroundColor`,`decorationPath`,`emoticonPath`,`stickerPath`,`whenToRemind`,`isLockedByUser`,`isHidden`,`tags`,`title`,`createTimeMs`,`modificationTimeMs`,`state`,`categoryId`,`checklistItems`,`text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemCached value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        stmt.bindLong(3, value.getCategoryPosition());
        stmt.bindLong(4, value.getHiddenPosition());
        if (value.getSerializedNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerializedNote());
        }
        final String _tmp = __noteConverters.spansToString(value.getSpansNote());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getFont() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFont());
        }
        stmt.bindLong(8, value.getBackgroundColor());
        if (value.getDecorationPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDecorationPath());
        }
        if (value.getEmoticonPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmoticonPath());
        }
        if (value.getStickerPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStickerPath());
        }
        stmt.bindLong(12, value.getWhenToRemind());
        final int _tmp_1 = value.isLockedByUser() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2 = value.isHidden() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final String _tmp_3 = __noteConverters.tagsToString(value.getTags());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitle());
        }
        stmt.bindLong(17, value.getCreateTimeMs());
        stmt.bindLong(18, value.getModificationTimeMs());
        stmt.bindLong(19, __noteConverters.stateToValue(value.getState()));
        if (value.getCategoryId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getCategoryId());
        }
        final Checklist _tmpChecklist = value.getChecklist();
        if (_tmpChecklist != null) {
          final String _tmp_4 = __noteConverters.checklistItemsToString(_tmpChecklist.getChecklistItems());
          if (_tmp_4 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_4);
          }
        } else {
          stmt.bindNull(21);
        }
        final Note _tmpNote = value.getNote();
        if (_tmpNote != null) {
          if (_tmpNote.getText() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpNote.getText());
          }
        } else {
          stmt.bindNull(22);
        }
      }
    };
    this.__insertionAdapterOfItemCached_2 = new EntityInsertionAdapter<ItemCached>(__db) {
      @Override
      public String createQuery() {
        // Same column list and bind order as the ABORT adapter. On a key clash, OR IGNORE skips
        // the row without an error, so the existing row is kept.
        return "INSERT OR IGNORE INTO `Item` (`id`,`position`,`categoryPosition`,`hiddenPosition`,`serializedNote`,`spansNote`,`font`,`backgroundColor`,`decorationPath`,`emoticonPath`,`stickerPath`,`whenToRemind`,`isLockedByUser`,`isHidden`,`tags`,`title`,`createTimeMs`,`modificationTimeMs`,`state`,`categoryId`,`checklistItems`,`text`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemCached value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        stmt.bindLong(3, value.getCategoryPosition());
        stmt.bindLong(4, value.getHiddenPosition());
        if (value.getSerializedNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerializedNote());
        }
        final String _tmp = __noteConverters.spansToString(value.getSpansNote());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getFont() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFont());
        }
        stmt.bindLong(8, value.getBackgroundColor());
        if (value.getDecorationPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDecorationPath());
        }
        if (value.getEmoticonPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmoticonPath());
        }
        if (value.getStickerPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStickerPath());
        }
        stmt.bindLong(12, value.getWhenToRemind());
        final int _tmp_1 = value.isLockedByUser() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2 = value.isHidden() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final String _tmp_3 = __noteConverters.tagsToString(value.getTags());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitle());
        }
        stmt.bindLong(17, value.getCreateTimeMs());
        stmt.bindLong(18, value.getModificationTimeMs());
        stmt.bindLong(19, __noteConverters.stateToValue(value.getState()));
        if (value.getCategoryId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getCategoryId());
        }
        final Checklist _tmpChecklist = value.getChecklist();
        if (_tmpChecklist != null) {
          final String _tmp_4 = __noteConverters.checklistItemsToString(_tmpChecklist.getChecklistItems());
          if (_tmp_4 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_4);
          }
        } else {
          stmt.bindNull(21);
        }
        final Note _tmpNote = value.getNote();
        if (_tmpNote != null) {
          if (_tmpNote.getText() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpNote.getText());
          }
        } else {
          stmt.bindNull(22);
        }
      }
    };
    // Deletes by record_id only. The other fields of the RecordCached are not read.
    this.__deletionAdapterOfRecordCached = new EntityDeletionOrUpdateAdapter<RecordCached>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Record` WHERE `record_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecordCached value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Deletes by id only. If no row has that id, nothing is removed.
    this.__deletionAdapterOfItemCached = new EntityDeletionOrUpdateAdapter<ItemCached>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Item` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemCached value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfItemCached = new EntityDeletionOrUpdateAdapter<ItemCached>(__db) {
      @Override
      public String createQuery() {
        // There are 23 placeholders: 22 for the SET list and a last one for the WHERE key. Both
        // carry the same id, so the id column is rewritten with its own value.
        return "UPDATE OR ABORT `Item` SET `id` = ?,`position` = ?,`categoryPosition` = ?,`hiddenPosition` = ?,`serializedNote` = ?,`spansNote` = ?,`font` = ?,`backgroundColor` = ?,`decorationPath` = ?,`emoticonPath` = ?,`stickerPath` = ?,`whenToRemind` = ?,`isLockedByUser` = ?,`isHidden` = ?,`tags` = ?,`title` = ?,`createTimeMs` = ?,`modificationTimeMs` = ?,`state` = ?,`categoryId` = ?,`checklistItems` = ?,`text` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemCached value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getPosition());
        stmt.bindLong(3, value.getCategoryPosition());
        stmt.bindLong(4, value.getHiddenPosition());
        if (value.getSerializedNote() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSerializedNote());
        }
        final String _tmp = __noteConverters.spansToString(value.getSpansNote());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getFont() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFont());
        }
        stmt.bindLong(8, value.getBackgroundColor());
        if (value.getDecorationPath() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDecorationPath());
        }
        if (value.getEmoticonPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEmoticonPath());
        }
        if (value.getStickerPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getStickerPath());
        }
        stmt.bindLong(12, value.getWhenToRemind());
        final int _tmp_1 = value.isLockedByUser() ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        final int _tmp_2 = value.isHidden() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final String _tmp_3 = __noteConverters.tagsToString(value.getTags());
        if (_tmp_3 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_3);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTitle());
        }
        stmt.bindLong(17, value.getCreateTimeMs());
        stmt.bindLong(18, value.getModificationTimeMs());
        stmt.bindLong(19, __noteConverters.stateToValue(value.getState()));
        if (value.getCategoryId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getCategoryId());
        }
        final Checklist _tmpChecklist = value.getChecklist();
        if (_tmpChecklist != null) {
          final String _tmp_4 = __noteConverters.checklistItemsToString(_tmpChecklist.getChecklistItems());
          if (_tmp_4 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_4);
          }
        } else {
          stmt.bindNull(21);
        }
        final Note _tmpNote = value.getNote();
        if (_tmpNote != null) {
          if (_tmpNote.getText() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpNote.getText());
          }
        } else {
          stmt.bindNull(22);
        }
        // The id is bound a second time, as the WHERE key. With no matching id, no row changes.
        stmt.bindLong(23, value.getId());
      }
    };
    // Each shared statement is compiled once and reused across calls, with its values bound again
    // each time.
    this.__preparedStmtOfUpdateLocked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE item set isLockedByUser = ? WHERE id = ?";
        return _query;
      }
    };
    // Removes only the Item row with this id. Rows in other tables are not touched here.
    this.__preparedStmtOfDeleteItemById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlinks every item in the given category by setting its categoryId to NULL. The items
        // themselves are kept.
        final String _query = "UPDATE Item SET categoryId=null WHERE categoryId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Item SET whenToRemind=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearRemindersBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every reminder earlier than the bound time is reset to 0. Rows already at 0 also match
        // when the bound time is positive, and they stay 0.
        final String _query = "UPDATE Item SET whenToRemind=0 WHERE whenToRemind<?";
        return _query;
      }
    };
    // The hidden, category and main positions are kept in separate columns, and each is updated
    // for one item at a time.
    this.__preparedStmtOfUpdateHiddenPosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE item set hiddenPosition = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCategoryPosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE item set categoryPosition = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePosition = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE item set position = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Fills the caller's lists in place. Keys are parent item ids, and each Record row is added to
   * the list of its itemId. Lists are filled only, never cleared.
   */
  private void _fetchRelationshipRecordCachedAsArrayList(
      final LongSparseArray<ArrayList<RecordCached>> _map) {
    // Returning early also avoids building an empty IN list.
    if (_map.isEmpty()) {
      return;
    }
    // split the keys into batches when they exceed the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<RecordCached>> _tmpInnerMap = new LongSparseArray<ArrayList<RecordCached>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The batch map holds the same list objects as the caller's map, so filling a batch fills
        // the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          _fetchRelationshipRecordCachedAsArrayList(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<RecordCached>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. If the key count is an exact multiple of the limit, this is
      // skipped because every batch has already run.
      if (_tmpIndex > 0) {
        _fetchRelationshipRecordCachedAsArrayList(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `record_id`,`itemId`,`path`,`name`,`size`,`sizeString`,`duration`,`length`,`date`,`shortDate` FROM `Record` WHERE `itemId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // One argument per key, with no fixed arguments before them. For example, 3 keys give IN
    // (?,?,?) with binds 1 to 3.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itemId");
      // If the result has no itemId column, the lists are left as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes follow the column order in the SELECT above, so reordering that list
      // means changing these too.
      final int _cursorIndexOfRecordId = 0;
      final int _cursorIndexOfItemId = 1;
      final int _cursorIndexOfPath = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfSize = 4;
      final int _cursorIndexOfSizeString = 5;
      final int _cursorIndexOfDuration = 6;
      final int _cursorIndexOfLength = 7;
      final int _cursorIndexOfDate = 8;
      final int _cursorIndexOfShortDate = 9;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows whose itemId is not a key in the map are skipped.
        final ArrayList<RecordCached> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final RecordCached _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfRecordId);
          final long _tmpItemId;
          _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
          final String _tmpPath;
          if (_cursor.isNull(_cursorIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
          }
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmpSize;
          // Size and duration are read with getInt, so a NULL stored there comes back as 0. Only
          // the string columns keep NULL as null.
          _tmpSize = _cursor.getInt(_cursorIndexOfSize);
          final String _tmpSizeString;
          if (_cursor.isNull(_cursorIndexOfSizeString)) {
            _tmpSizeString = null;
          } else {
            _tmpSizeString = _cursor.getString(_cursorIndexOfSizeString);
          }
          final int _tmpDuration;
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
          final String _tmpLength;
          if (_cursor.isNull(_cursorIndexOfLength)) {
            _tmpLength = null;
          } else {
            _tmpLength = _cursor.getString(_cursorIndexOfLength);
          }
          final String _tmpDate;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate = null;
          } else {
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
          }
          final String _tmpShortDate;
          if (_cursor.isNull(_cursorIndexOfShortDate)) {
            _tmpShortDate = null;
          } else {
            _tmpShortDate = _cursor.getString(_cursorIndexOfShortDate);
          }
          _item_1 = new RecordCached(_tmpId,_tmpItemId,_tmpPath,_tmpName,_tmpSize,_tmpSizeString,_tmpDuration,_tmpLength,_tmpDate,_tmpShortDate);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and in-place filling as the Record fetch, applied to Resource rows keyed by
   * itemId.
   */
  private void _fetchRelationshipResourceCachedAsArrayList(
      final LongSparseArray<ArrayList<ResourceCached>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // split the keys into batches when they exceed the bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ResourceCached>> _tmpInnerMap = new LongSparseArray<ArrayList<ResourceCached>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          _fetchRelationshipResourceCachedAsArrayList(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ResourceCached>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        _fetchRelationshipResourceCachedAsArrayList(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`path`,`itemId`,`resourceType` FROM `Resource` WHERE `itemId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "itemId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These follow the column order id, path, itemId, resourceType in the SELECT above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfPath = 1;
      final int _cursorIndexOfItemId = 2;
      final int _cursorIndexOfResourceType = 3;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final ArrayList<ResourceCached> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ResourceCached _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpPath;
          if (_cursor.isNull(_cursorIndexOfPath)) {
            _tmpPath = null;
          } else {
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
          }
          final long _tmpItemId;
          _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
          final int _tmpResourceType;
          _tmpResourceType = _cursor.getInt(_cursorIndexOfResourceType);
          _item_1 = new ResourceCached(_tmpId,_tmpPath,_tmpItemId,_tmpResourceType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // This DAO needs no extra type converters supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The following helpers call the base class implementations directly.
  private Object superApplyTransaction(List list, Continuation cont) {
    return super.applyTransaction(list, cont);
  }

  private Object superApplyIdsTransaction(List list, Continuation cont) {
    return super.applyIdsTransaction(list, cont);
  }

  private Object superApplyKeyedTransaction(long id, List list, Continuation cont) {
    return super.applyKeyedTransaction(id, list, cont);
  }

  private Object superApplyListTransaction(List list, Continuation cont) {
    return super.applyListTransaction(list, cont);
  }

  private Object superApplyBatchTransaction(List list, Continuation cont) {
    return super.applyBatchTransaction(list, cont);
  }

  @Override
  public Object updateStateByIds(final List<Long> ids, final Continuation<? super Unit> __cont) {
    // The true argument runs the work as a transaction on Room's coroutine executor. The Callable
    // returns Unit to fit the suspend signature.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The state value in this SQL is a fixed literal. Every matching row gets the same value.
        _stringBuilder.append("UPDATE item SET state = 27244833 WHERE id IN (");
        // Adds one placeholder per id. An empty list gives an empty IN list, which matches no
        // rows. Ids are not split into batches here, so the caller must keep the list within
        // SQLite's bind parameter limit.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          // A null id is bound as NULL. Because id = NULL is never true, it matches no row.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The statement is compiled before the transaction starts and runs inside it. If
        // executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, __cont);
  }

}
