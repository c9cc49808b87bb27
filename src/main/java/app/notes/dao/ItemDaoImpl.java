package app.notes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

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

import pl.weldevo.notepad.features.addEditNote.data.local.model.Checklist;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ChecklistItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.CreationTimeCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemAndResourcesCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.Note;
import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached;
import pl.weldevo.notepad.features.addEditNote.data.local.model.StyleSpanNote;
import pl.weldevo.notepad.features.addEditNote.domain.model.NoteState;
import pl.weldevo.notepad.features.category.data.local.model.AssignmentStatsResult;
import pl.weldevo.notepad.features.recordings.data.local.model.RecordCached;

import app.tags.TagList;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import di.NoteConverters;

/**
 * Maps ItemCached to the Item table with three insert conflict modes, a full-row update and delete
 * by key. It also runs single-column updates and loads Record and Resource rows by item id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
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

  private final SharedSQLiteStatement __preparedStmtOfMoveToTrashById;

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
    // Moves one item to the trash: the state is bound as the first argument and the id as the
    // second.
    this.__preparedStmtOfMoveToTrashById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Item SET state = ? WHERE id = ?";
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
    return super.deleteChunked(list, cont);
  }

  private Object superApplyIdsTransaction(List list, Continuation cont) {
    return super.restoreChunked(list, cont);
  }

  private Object superApplyKeyedTransaction(long id, List list, Continuation cont) {
    return super.updateCategoryChunked(id, list, cont);
  }

  private Object superApplyListTransaction(List list, Continuation cont) {
    return super.emptyChunked(list, cont);
  }

  private Object superApplyBatchTransaction(List list, Continuation cont) {
    return super.trashChunked(list, cont);
  }

    /**
     * Sets state to one fixed value for every listed id, in one statement inside its own
     * transaction.
     */
    @Override
    public Object trash(final List<Long> item, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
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
                SupportSQLiteStatement _stmt = __db.compileStatement(_sql);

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

  // Writes the locked flag for the item with itemId, stored as 1 or 0.
  @Override
  public Object setLocked(final long itemId, final boolean isHidden,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocked.acquire();
        // Indices are 1-based and must follow the placeholder order of the prepared statement:
        // isHidden goes to index 1 and itemId to index 2.
        int _argIndex = 1;
        // true binds 1 and false binds 0. This matches the readers below, which treat any non-zero
        // value as true.
        final int _tmp = isHidden ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, itemId);
        __db.beginTransaction();
        // setTransactionSuccessful() is reached only if executeUpdateDelete() returns normally. The
        // finally block calls endTransaction() and then release(_stmt) whether or not it throws.
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLocked.release(_stmt);
        }
      }
    }, $completion);
  }

  // Moves one item to the trash by writing the Deleted state code (3353833) on its row.
  @Override
  public Object moveToTrashById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMoveToTrashById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, 3353833);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMoveToTrashById.release(_stmt);
        }
      }
    }, $completion);
  }

    @Override
    public Object deleteItems(final List<Long> item, Continuation<? super Unit> $completion) {
        // Runs the base implementation inside a database transaction.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
           // The continuation is passed through so the base suspend function resumes inside the
           // open transaction. Every write it makes then commits or rolls back together.
           return ItemDaoImpl.this.superApplyListTransaction(item, __cont);
        }, $completion);
    }

  // Same shape as deleteItemById, but with a different shared statement bound to time: every
  // reminder earlier than time is cleared.
  @Override
  public Object clearRemindersBefore(final long time, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemindersBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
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

  // Unlinks every item of the category; the items themselves are kept.
  @Override
  public Object removeFromCategory(final long categoryId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearCategory.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, categoryId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  // Sets categoryId on every listed item and also writes the fixed state code 22843.
  @Override
  public Object updateCategory(final long categoryId, final List<Long> itemIds,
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

  // Writes the state code 22843 on every listed id and leaves categoryId untouched.
  @Override
  public Object restoreItems(final List<Long> itemIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // As in updateCategory, an empty list matches no row and the list size must stay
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

  // Deletes every listed id in a single statement. A repeated id only repeats a value inside the
  // IN list, so it does no extra work.
  @Override
  public Object emptyItems(final List<Long> itemIds,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM item WHERE id IN (");
        // The list size is passed in while the SQL text is built, so the text can differ from call
        // to call. That is why the statement comes from __db.compileStatement here rather than from
        // a prepared field.
        StringUtil.appendPlaceholders(_stringBuilder, itemIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Every element, null or not, advances the index by one, so index k always holds the k-th
        // element. For [7, null, 9], index 2 takes the null branch and 9 lands on index 3.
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

    /**
     * Writes an order value, binding position at index 1 and id2 at index 2 of the shared
     * statement.
     */
    @Override
    public Object setPosition(final long id2, final int position, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePosition.acquire();

                _stmt.bindLong(1, position);
                _stmt.bindLong(2, id2);
                __db.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdatePosition.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Writes a category position value, binding position at index 1 and categoryId at index 2.
     */
    @Override
    public Object setPositionAlt(final long categoryId, final int position, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategoryPosition.acquire();

                _stmt.bindLong(1, position);
                _stmt.bindLong(2, categoryId);
                __db.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // Released after endTransaction, in finally, so the statement returns to the
                    // holder even when the update throws.
                    __preparedStmtOfUpdateCategoryPosition.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Writes a hidden position value, binding position at index 1 and categoryId at index 2, with
     * the same acquire and release pattern as setPositionAlt.
     */
    @Override
    public Object setPositionOther(final long categoryId, final int position, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHiddenPosition.acquire();

                _stmt.bindLong(1, position);
                _stmt.bindLong(2, categoryId);
                __db.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfUpdateHiddenPosition.release(_stmt);
                }
            }
        }, $completion);
    }

  /**
   * This emits the items of one category, or of no category when categoryId is null, each with its
   * records and resources. It emits again after changes to the watched tables.
   */
  @Override
  public Flow<List<ItemAndResourcesCached>> getCategoryItemsWithResources(final Integer categoryId) {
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
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record","Resource","Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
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
            final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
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
              ArrayList<RecordCached> _tmpRecordsCollection = _collectionRecords.get(_tmpKey);
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
                _collectionRecords.put(_tmpKey, _tmpRecordsCollection);
              }
              // The id is read again for the second array, and it is the same value as the key
              // above.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList _tmpResourceWithContentCollection = (ArrayList) _collectionResourceWithContent.get(_tmpKey_1);
              if (_tmpResourceWithContentCollection == null) {
                _tmpResourceWithContentCollection = new ArrayList();
                _collectionResourceWithContent.put(_tmpKey_1, _tmpResourceWithContentCollection);
              }
            }
            // Rewinding to -1 is required for the second pass, because moveToNext then lands on
            // row 0 again. Without it the loop below would start past the last row and build an
            // empty list.
            _cursor.moveToPosition(-1);
            // Both loads fill the lists that the second pass reads back by id, so they must run
            // after the first pass and before the second.
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResourceWithContent);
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
              final Checklist _tmpChecklistItems;
              if (!(_cursor.isNull(_cursorIndexOfChecklistItems) && _cursor.isNull(_cursorIndexOfChecklistItems))) {
                final List<ChecklistItemCached> _tmpChecklistItems_1;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfChecklistItems)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfChecklistItems);
                }
                _tmpChecklistItems_1 = __noteConverters.toChecklistItems(_tmp_5);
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
              _tmpRecordsCollection_1 = _collectionRecords.get(_tmpKey_2);
              if (_tmpRecordsCollection_1 == null) {
                _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
              }
              ArrayList _tmpResourceWithContentCollection_1 = null;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              _tmpResourceWithContentCollection_1 = (ArrayList) _collectionResourceWithContent.get(_tmpKey_3);
              if (_tmpResourceWithContentCollection_1 == null) {
                _tmpResourceWithContentCollection_1 = new ArrayList();
              }
              // The list stored in the array is passed on directly, so the item holds the same
              // instance the load filled.
              _result.add(new ItemAndResourcesCached(_item,_tmpRecordsCollection_1,_tmpResourceWithContentCollection_1));
            }
            // This call is reached only when every row has been built. An exception skips it,
            // while the call in the outer finally runs in every case.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is reused on every emission of the flow, so it is released only here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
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
  public Object getAssignmentStatsActive(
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

  /**
   * Loads every item with its records and resources. The query has no ORDER BY, so the list order
   * is whatever SQLite returns; with no items the list is empty, not null.
   */
  @Override
  public Object getAllWithResourcesOnce(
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
          _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
          _fetchRelationshipResourceCachedAsArrayList(_collectionResources);;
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
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record",  "Resource",  "Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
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
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record",  "Resource",  "Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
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
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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

  // The argument is bound once, before the callable is created, so every run of the callable uses
  // the same categoryId.
  @Override
  public Flow<List<ItemAndResourcesCached>> getCategoryItemsFlow(final Integer categoryId) {
    // IS rather than = lets a null categoryId match rows whose categoryId is NULL. With =, a null
    // argument would match no row at all.
    final String _sql = "SELECT * FROM Item WHERE state = 22843 AND categoryId IS ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, categoryId);
    }
    // Lists every table the results are read from: Item for the rows, and Record and Resource for
    // the two relationship fetches.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record",
        "Resource","Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      @SuppressWarnings("LocalVariableHidesMemberVariable")
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _resultSet = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_resultSet, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "position");
            final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_resultSet, "serializedNote");
            final int _cursorIndexOfSpansNote = CursorUtil.getColumnIndexOrThrow(_resultSet, "spansNote");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_resultSet, "font");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_resultSet, "backgroundColor");
            final int _cursorIndexOfDecorationPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "decorationPath");
            final int _cursorIndexOfEmoticonPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "emoticonPath");
            final int _cursorIndexOfStickerPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "stickerPath");
            final int _cursorIndexOfWhenToRemind = CursorUtil.getColumnIndexOrThrow(_resultSet, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = CursorUtil.getColumnIndexOrThrow(_resultSet, "isLockedByUser");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_resultSet, "isHidden");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_resultSet, "tags");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_resultSet, "title");
            final int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndexOrThrow(_resultSet, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = CursorUtil.getColumnIndexOrThrow(_resultSet, "modificationTimeMs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_resultSet, "state");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_resultSet, "categoryId");
            final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_resultSet, "checklistItems");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_resultSet, "text");
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray _collectionResources = new LongSparseArray();
            // Collect the item ids first so related records and resources are loaded in bulk
            while (_resultSet.moveToNext()) {
              final long _tmpKey = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionRecords.get(_tmpKey) == null) {
                _collectionRecords.put(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1 = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionResources.get(_tmpKey_1) == null) {
                _collectionResources.put(_tmpKey_1, new ArrayList<>());
              }
            }
            // Rewinds to before the first row so the second loop sees every row. Without this,
            // each run would produce an empty list.
            _resultSet.moveToPosition(-1);
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
              _tmpSpansNote = __noteConverters.toStyleSpans(_tmp);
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
              _tmpTags = __noteConverters.toTags(_tmp_3);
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
              _tmpState = __noteConverters.toNoteState(_tmp_4);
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
                _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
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
              _tmpRecordsCollection = _collectionRecords.get(_tmpKey_2);
              // Falls back to an empty list, so the records collection is never null.
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              ArrayList _tmpResourcesCollection = null;
              final long _tmpKey_3 = _resultSet.getLong(_cursorIndexOfId);
              _tmpResourcesCollection = (ArrayList) _collectionResources.get(_tmpKey_3);
              // Falls back to an empty list, so the resources collection is never null.
              if (_tmpResourcesCollection == null) {
                _tmpResourcesCollection = new ArrayList<>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run. The statement stays open because later runs of
            // the same query reuse it.
            _resultSet.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is shared by every collection of the flow, so it is released only here
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ItemAndResourcesCached>> getVisibleItemsFlow(final int state) {
    final String _sql = "SELECT * FROM Item WHERE state = ? AND isHidden = 0 ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, state);
    // Lists every table the results are read from: Item for the rows, and Record and Resource for
    // the two relationship fetches.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record",
        "Resource","Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      @SuppressWarnings("LocalVariableHidesMemberVariable")
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _resultSet = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_resultSet, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "position");
            final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_resultSet, "serializedNote");
            final int _cursorIndexOfSpansNote = CursorUtil.getColumnIndexOrThrow(_resultSet, "spansNote");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_resultSet, "font");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_resultSet, "backgroundColor");
            final int _cursorIndexOfDecorationPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "decorationPath");
            final int _cursorIndexOfEmoticonPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "emoticonPath");
            final int _cursorIndexOfStickerPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "stickerPath");
            final int _cursorIndexOfWhenToRemind = CursorUtil.getColumnIndexOrThrow(_resultSet, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = CursorUtil.getColumnIndexOrThrow(_resultSet, "isLockedByUser");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_resultSet, "isHidden");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_resultSet, "tags");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_resultSet, "title");
            final int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndexOrThrow(_resultSet, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = CursorUtil.getColumnIndexOrThrow(_resultSet, "modificationTimeMs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_resultSet, "state");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_resultSet, "categoryId");
            final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_resultSet, "checklistItems");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_resultSet, "text");
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray _collectionResources = new LongSparseArray();
            // Collect the item ids first so related records and resources are loaded in bulk
            while (_resultSet.moveToNext()) {
              final long _tmpKey = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionRecords.get(_tmpKey) == null) {
                _collectionRecords.put(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1 = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionResources.get(_tmpKey_1) == null) {
                _collectionResources.put(_tmpKey_1, new ArrayList<>());
              }
            }
            // Rewinds to before the first row so the second loop sees every row. Without this,
            // each run would produce an empty list.
            _resultSet.moveToPosition(-1);
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
              _tmpSpansNote = __noteConverters.toStyleSpans(_tmp);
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
              _tmpTags = __noteConverters.toTags(_tmp_3);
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
              _tmpState = __noteConverters.toNoteState(_tmp_4);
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
                _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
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
              _tmpRecordsCollection = _collectionRecords.get(_tmpKey_2);
              // Falls back to an empty list, so the records collection is never null.
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              ArrayList _tmpResourcesCollection = null;
              final long _tmpKey_3 = _resultSet.getLong(_cursorIndexOfId);
              _tmpResourcesCollection = (ArrayList) _collectionResources.get(_tmpKey_3);
              // Falls back to an empty list, so the resources collection is never null.
              if (_tmpResourcesCollection == null) {
                _tmpResourcesCollection = new ArrayList<>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run. The statement stays open because later runs of
            // the same query reuse it.
            _resultSet.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The query is shared by every collection of the flow, so it is released only here
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ItemAndResourcesCached>> getReminderChecklistsFlow() {
    // count(checklistItems) counts only non-null values, so HAVING keeps only items whose
    // checklistItems column is set, and WHERE keeps only those with whenToRemind above zero. The
    // extra count column is never read below, because every field is looked up by column name
    // rather than by position.
    final String _sql = "SELECT *,count(checklistItems) FROM Item WHERE whenToRemind>0 GROUP BY id HAVING count(checklistItems) > 0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Record and Resource are listed next to Item because each emitted element carries records and
    // resources as well as the item row.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record",
        "Resource", "Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Each column index is resolved by name once per query, before any row is read, so the
            // row loop only does positional reads. Adding a column to the SELECT does not shift
            // them.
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
            // The cursor is walked twice. The first pass only collects item ids as keys, the
            // loaders then fill the per-id lists, and the second pass builds the results. For
            // example, rows with ids 4 and 9 leave keys 4 and 9, each with its own empty list,
            // before the loaders run.
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // A list is registered only when the id has none yet, so a repeated id keeps its
              // first list instead of replacing it.
              if (_collectionRecords.get(_tmpKey) == null) {
                _collectionRecords.put(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionResources.get(_tmpKey_1) == null) {
                _collectionResources.put(_tmpKey_1, new ArrayList<ResourceCached>());
              }
            }
            // Rewinds to before the first row so the second pass's moveToNext() starts again at
            // row 0. Without this the mapping loop would see no rows at all.
            _cursor.moveToPosition(-1);
            // Both loaders must run before the second pass, because that pass reads the filled
            // lists when it builds each result.
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
                _tmpChecklistItems = __noteConverters.toChecklistItems(_tmp_5);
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
              final ArrayList<RecordCached> _tmp_7 = _collectionRecords.get(_tmpKey_2);
              if (_tmp_7 != null) {
                _tmpRecordsCollection = _tmp_7;
              } else {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              final ArrayList<ResourceCached> _tmpResourcesCollection;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              final ArrayList<ResourceCached> _tmp_8 = _collectionResources.get(_tmpKey_3);
              if (_tmp_8 != null) {
                _tmpResourcesCollection = _tmp_8;
              } else {
                _tmpResourcesCollection = new ArrayList<ResourceCached>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            // setTransactionSuccessful() is reached only after every row has been mapped. An
            // exception while mapping skips it but still passes through both finally blocks.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally closes the cursor before the outer finally calls endTransaction(),
            // on every exit path.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The statement is created once outside call() and is not released there, so every run of
        // call() can use it. It is handed back only when the callable object is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public List<ItemAndResourcesCached> getTrashedItemsNow() {
    // This is a one-shot read ordered by position, unlike the flow above. Its filter is on state
    // alone, with no reminder or checklist condition.
    final String _sql = "SELECT * FROM Item WHERE state = 3353833 ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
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
        final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
        final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
        final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
        final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
        // This is the same two-pass scheme as the flow: collect the ids first, load the relations,
        // then map the rows.
        while (_cursor.moveToNext()) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          if (_collectionRecords.get(_tmpKey) == null) {
            _collectionRecords.put(_tmpKey, new ArrayList<RecordCached>());
          }
          final long _tmpKey_1;
          _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          if (_collectionResources.get(_tmpKey_1) == null) {
            _collectionResources.put(_tmpKey_1, new ArrayList<ResourceCached>());
          }
        }
        // The cursor is rewound so the mapping pass starts again at the first row.
        _cursor.moveToPosition(-1);
        // The relation lists are filled here, while the cursor still holds every row, so each row
        // can pick up its own lists in the next pass.
        _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
        _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
            _tmpChecklistItems = __noteConverters.toChecklistItems(_tmp_5);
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
          final ArrayList<RecordCached> _tmp_7 = _collectionRecords.get(_tmpKey_2);
          if (_tmp_7 != null) {
            _tmpRecordsCollection = _tmp_7;
          } else {
            _tmpRecordsCollection = new ArrayList<RecordCached>();
          }
          final ArrayList<ResourceCached> _tmpResourcesCollection;
          final long _tmpKey_3;
          _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          final ArrayList<ResourceCached> _tmp_8 = _collectionResources.get(_tmpKey_3);
          if (_tmp_8 != null) {
            _tmpResourcesCollection = _tmp_8;
          } else {
            _tmpResourcesCollection = new ArrayList<ResourceCached>();
          }
          _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
          _result.add(_item);
        }
        // setTransactionSuccessful() runs only when the whole list has been built. A mapping failure
        // goes straight to the finally blocks.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed first, then the statement is released, both on every exit path,
        // including when mapping throws. endTransaction() follows in the outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flow<List<ItemAndResourcesCached>> getHiddenItemsFlow() {
    // Rows must match both the state value and isHidden = 1, and they are ordered by
    // hiddenPosition instead of position.
    final String _sql = "SELECT * FROM Item WHERE state = 22843 AND isHidden = 1 ORDER BY hiddenPosition ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record",
        "Resource", "Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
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
            final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistItems");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            // The per-id lists are built here and then filled by the two loaders before any row is
            // mapped.
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              if (_collectionRecords.get(_tmpKey) == null) {
                _collectionRecords.put(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              if (_collectionResources.get(_tmpKey_1) == null) {
                _collectionResources.put(_tmpKey_1, new ArrayList<ResourceCached>());
              }
            }
            // Without this rewind the second moveToNext() loop would start past the last row and
            // return an empty list.
            _cursor.moveToPosition(-1);
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
                _tmpChecklistItems = __noteConverters.toChecklistItems(_tmp_5);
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
              final ArrayList<RecordCached> _tmp_7 = _collectionRecords.get(_tmpKey_2);
              if (_tmp_7 != null) {
                _tmpRecordsCollection = _tmp_7;
              } else {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              final ArrayList<ResourceCached> _tmpResourcesCollection;
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              final ArrayList<ResourceCached> _tmp_8 = _collectionResources.get(_tmpKey_3);
              if (_tmp_8 != null) {
                _tmpResourcesCollection = _tmp_8;
              } else {
                _tmpResourcesCollection = new ArrayList<ResourceCached>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            // Reached only after every row has been mapped and added.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Released only at finalization, because every run of call() in this flow uses this same
        // statement.
        _statement.release();
      }
    });
  }

  // Returns the items in the trash (state Deleted, 3353833), ordered by position, each with its
  // records and resources.
  @Override
  public Object getTrashedItemsOnce(
      Continuation<? super List<ItemAndResourcesCached>> $completion) {
    final String _sql = "SELECT * FROM Item WHERE state = ? ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, 3353833);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      @SuppressWarnings("LocalVariableHidesMemberVariable")
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _resultSet = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_resultSet, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "position");
            final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_resultSet, "serializedNote");
            final int _cursorIndexOfSpansNote = CursorUtil.getColumnIndexOrThrow(_resultSet, "spansNote");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_resultSet, "font");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_resultSet, "backgroundColor");
            final int _cursorIndexOfDecorationPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "decorationPath");
            final int _cursorIndexOfEmoticonPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "emoticonPath");
            final int _cursorIndexOfStickerPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "stickerPath");
            final int _cursorIndexOfWhenToRemind = CursorUtil.getColumnIndexOrThrow(_resultSet, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = CursorUtil.getColumnIndexOrThrow(_resultSet, "isLockedByUser");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_resultSet, "isHidden");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_resultSet, "tags");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_resultSet, "title");
            final int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndexOrThrow(_resultSet, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = CursorUtil.getColumnIndexOrThrow(_resultSet, "modificationTimeMs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_resultSet, "state");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_resultSet, "categoryId");
            final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_resultSet, "checklistItems");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_resultSet, "text");
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
            while (_resultSet.moveToNext()) {
              final long _tmpKey = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionRecords.get(_tmpKey) == null) {
                _collectionRecords.put(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1 = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionResources.get(_tmpKey_1) == null) {
                _collectionResources.put(_tmpKey_1, new ArrayList<ResourceCached>());
              }
            }
            _resultSet.moveToPosition(-1);
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
              _tmpSpansNote = __noteConverters.toStyleSpans(_tmp);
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
              _tmpTags = __noteConverters.toTags(_tmp_3);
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
              _tmpState = __noteConverters.toNoteState(_tmp_4);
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
                _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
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
              _tmpRecordsCollection = _collectionRecords.get(_tmpKey_2);
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              ArrayList<ResourceCached> _tmpResourcesCollection = null;
              final long _tmpKey_3 = _resultSet.getLong(_cursorIndexOfId);
              _tmpResourcesCollection = _collectionResources.get(_tmpKey_3);
              if (_tmpResourcesCollection == null) {
                _tmpResourcesCollection = new ArrayList<ResourceCached>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _resultSet.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns items whose state is 22843, ordered by position, each with its records and resources.
  // The relations are filled by one fetch each, not one fetch per row.
  @Override
  public Object getActiveWithResources(
      Continuation<? super List<ItemAndResourcesCached>> $completion) {
    // Rows with any state other than 22843 are left out.
    final String _sql = "SELECT * FROM Item WHERE state = 22843 ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      @SuppressWarnings("LocalVariableHidesMemberVariable")
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _resultSet = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_resultSet, "id");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "position");
            final int _cursorIndexOfCategoryPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "categoryPosition");
            final int _cursorIndexOfHiddenPosition = CursorUtil.getColumnIndexOrThrow(_resultSet, "hiddenPosition");
            final int _cursorIndexOfSerializedNote = CursorUtil.getColumnIndexOrThrow(_resultSet, "serializedNote");
            final int _cursorIndexOfSpansNote = CursorUtil.getColumnIndexOrThrow(_resultSet, "spansNote");
            final int _cursorIndexOfFont = CursorUtil.getColumnIndexOrThrow(_resultSet, "font");
            final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_resultSet, "backgroundColor");
            final int _cursorIndexOfDecorationPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "decorationPath");
            final int _cursorIndexOfEmoticonPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "emoticonPath");
            final int _cursorIndexOfStickerPath = CursorUtil.getColumnIndexOrThrow(_resultSet, "stickerPath");
            final int _cursorIndexOfWhenToRemind = CursorUtil.getColumnIndexOrThrow(_resultSet, "whenToRemind");
            final int _cursorIndexOfIsLockedByUser = CursorUtil.getColumnIndexOrThrow(_resultSet, "isLockedByUser");
            final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_resultSet, "isHidden");
            final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_resultSet, "tags");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_resultSet, "title");
            final int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndexOrThrow(_resultSet, "createTimeMs");
            final int _cursorIndexOfModificationTimeMs = CursorUtil.getColumnIndexOrThrow(_resultSet, "modificationTimeMs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_resultSet, "state");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_resultSet, "categoryId");
            final int _cursorIndexOfChecklistItems = CursorUtil.getColumnIndexOrThrow(_resultSet, "checklistItems");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_resultSet, "text");
            final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
            final LongSparseArray _collectionResources = new LongSparseArray();
            // Collect the item ids first so related records and resources are loaded in bulk
            while (_resultSet.moveToNext()) {
              final long _tmpKey = _resultSet.getLong(_cursorIndexOfId);
              // A list is added only when the id has none yet, so a repeated id keeps the single
              // list it already has.
              if (_collectionRecords.get(_tmpKey) == null) {
                _collectionRecords.put(_tmpKey, new ArrayList<RecordCached>());
              }
              final long _tmpKey_1 = _resultSet.getLong(_cursorIndexOfId);
              if (_collectionResources.get(_tmpKey_1) == null) {
                _collectionResources.put(_tmpKey_1, new ArrayList<>());
              }
            }
            // Rewinds to before the first row so the second loop reads every row again. Without
            // this, the second loop would find the cursor exhausted and return an empty list.
            _resultSet.moveToPosition(-1);
            // Both fetches run once, after every id is known, and fill the lists already placed
            // under those ids. Rows are turned into objects only afterwards.
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
              // the shared __noteConverters. A NULL column reaches the converter as null.
              _tmpSpansNote = __noteConverters.toStyleSpans(_tmp);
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
              _tmpTags = __noteConverters.toTags(_tmp_3);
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
              _tmpState = __noteConverters.toNoteState(_tmp_4);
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
                _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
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
              _tmpRecordsCollection = _collectionRecords.get(_tmpKey_2);
              // Falls back to an empty list, so every ItemAndResourcesCached gets a non-null
              // records collection even when no list is stored for the id.
              if (_tmpRecordsCollection == null) {
                _tmpRecordsCollection = new ArrayList<RecordCached>();
              }
              ArrayList _tmpResourcesCollection = null;
              final long _tmpKey_3 = _resultSet.getLong(_cursorIndexOfId);
              _tmpResourcesCollection = (ArrayList) _collectionResources.get(_tmpKey_3);
              // Same fallback for resources, so the resources collection is never null either.
              if (_tmpResourcesCollection == null) {
                _tmpResourcesCollection = new ArrayList<>();
              }
              _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection,_tmpResourcesCollection);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _resultSet.close();
            // Both the cursor and the statement are released after this single run, since the
            // statement is built fresh for each call.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Returns items whose creation time falls in the inclusive range [from, to], each with its
   * records and resources, delivered through the given continuation.
   */
  @Override
  public Object getItemsBetween(final long from, final long to,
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
          // These maps are keyed by item id. The first loop fills them so related rows can be
          // fetched once for the whole result rather than once per item.
          final LongSparseArray<ArrayList<RecordCached>> _collectionRecords = new LongSparseArray<ArrayList<RecordCached>>();
          final LongSparseArray<ArrayList<ResourceCached>> _collectionResources = new LongSparseArray<ArrayList<ResourceCached>>();
          // First pass collects the item ids so records and resources can be loaded in bulk
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            // A duplicate id reuses the list already stored for it, so rows sharing an id also
            // share one records list and one resources list.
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
          // Both passes walk the same cursor, so it is rewound to before the first row here.
          // Without this the second loop's first moveToNext would return false and the method
          // would return an empty list even when rows matched.
          _cursor.moveToPosition(-1);
          // The id-keyed maps are handed over only after every row's id is in them, so the lists
          // attached in the second pass are whatever these two calls leave in them.
          _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
          _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
            ArrayList<RecordCached> _tmpRecordsCollection_1 = _collectionRecords.get(_cursor.getLong(_cursorIndexOfId));
            if (_tmpRecordsCollection_1 == null) {
              _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
            }
            ArrayList<ResourceCached> _tmpResourcesCollection_1 = _collectionResources.get(_cursor.getLong(_cursorIndexOfId));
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
          _statement.release();
        }
      }
    }, $completion);
  }

  // Same read as getTrashedItemsOnce: the items in the trash, ordered by position, each with its
  // records and resources.
  @Override
  public Object getTrashedWithResources(
      Continuation<? super List<ItemAndResourcesCached>> $completion) {
    return getTrashedItemsOnce($completion);
  }

  /**
   * Blocking variant: it runs on the calling thread and returns the list directly. It returns only
   * items whose state equals the literal in the query, ordered by position.
   */
  @Override
  public List<ItemAndResourcesCached> getArchivedItemsNow() {
    // Ascending position puts the smallest position first; rows with equal positions come back in
    // an order SQLite does not fix.
    final String _sql = "SELECT * FROM Item WHERE state = 27244833 ORDER BY position ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The same two-pass mapping as the suspending queries, with one difference: the finishing
      // call below is made only when every row maps without an exception.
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
        // First pass collects the item ids so records and resources can be loaded in bulk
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
        _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
        _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
          ArrayList<RecordCached> _tmpRecordsCollection_1 = _collectionRecords.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpRecordsCollection_1 == null) {
            _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
          }
          ArrayList<ResourceCached> _tmpResourcesCollection_1 = _collectionResources.get(_cursor.getLong(_cursorIndexOfId));
          if (_tmpResourcesCollection_1 == null) {
            _tmpResourcesCollection_1 = new ArrayList<ResourceCached>();
          }
          _item = new ItemAndResourcesCached(_tmpItem,_tmpRecordsCollection_1,_tmpResourcesCollection_1);
          _result.add(_item);
        }
        // This call is reached only after every row has been mapped; an exception skips it but
        // still reaches the outer finally.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      // The outer finally runs even when the query itself or the cursor cleanup throws, so this
      // call follows the two calls made before the query on every path.
      __db.endTransaction();
    }
  }

  /**
   * Loads one item with its records and resources. Only the first matching row is mapped; the
   * result is null when no row has this id.
   */
  @Override
  public Object getWithResourcesById(final long itemId,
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
          _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
          _fetchRelationshipResourceCachedAsArrayList(_collectionResources);;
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

  // Returns every Item row regardless of state, without records or resources. The order is
  // unspecified because the query has no ORDER BY.
  @Override
  public Object getAllItems(Continuation<? super List<ItemCached>> $completion) {
    final String _sql = "SELECT * FROM Item";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ItemCached>>() {
      @Override
      public List<ItemCached> call() throws Exception {
        // There are no relationship fetches here, so the whole result comes from this one cursor
        // in a single pass.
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
              _tmpItems = __noteConverters.toChecklistItems(_tmp_5);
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
          _statement.release();
        }
      }
    }, $completion);
  }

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
  public Flow<ItemAndResourcesCached> getItemWithResourcesFlow(final long itemId) {
    // The id filter selects at most the row with this id. Only the first row of the cursor is
    // mapped below.
    final String _sql = "SELECT * FROM Item WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // The query re-runs and emits again whenever Record, Resource or Item changes, since all three
    // feed the result.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record","Resource","Item","ItemWithRecordCrossRef"}, new Callable<ItemAndResourcesCached>() {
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
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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

  /**
   * This is a suspending one-shot read of every row matching the state filter, with each column
   * mapped into ItemCached.
   */
  @Override
  public Object getActiveItems(final Continuation<? super List<ItemCached>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Item WHERE state = 22843", 0);
    // The false argument runs the callable outside a transaction. The result arrives through the
    // continuation, which is why the method returns Object.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<ItemCached>>() {
      @Override
      public List<ItemCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once before the loop, so the reads below do not
          // depend on the column order of SELECT *.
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
            // The state is stored as an int and turned into a NoteState by the converter.
            _tmpState = __noteConverters.toNoteState(_tmp_4);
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
              _tmpChecklistItems_1 = __noteConverters.toChecklistItems(_tmp_5);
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
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the most recently created item other than id, with its records and resources, or null
  // when no other row exists. When two items share the same createTimeMs, SQLite decides which one
  // comes first.
  @Override
  public Object getNewestItemExcept(final long id,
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
          _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
          _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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

  @Override
  public List<Long> getIdsByCategory(final long categoryId) {
    // Only the id column is selected, which is why the loop below reads column 0.
    final String _sql = "SELECT id FROM Item WHERE categoryId = ? AND state = 22843";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indices start at 1 and match the single placeholder in the SQL above.
    _statement.bindLong(_argIndex, categoryId);
    // Unlike the list queries, this single-column read is not wrapped in a transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
      _statement.release();
    }
  }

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
   * The rows are the same ones getActiveItems reads, with one entry per row. There is no ORDER BY, so
   * the order of entries is not fixed by this query.
   */
  @Override
  public Object getCreationTimes(final Continuation<? super List<CreationTimeCached>> continuation) {
    // Only createTimeMs is selected, so it is read at index 0. Adding a column ahead of it in the
    // select list would require changing that index.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT createTimeMs FROM Item WHERE state = 22843", 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<CreationTimeCached>>() {
      @Override
      public List<CreationTimeCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getActiveCreationTimes(final Continuation<? super List<CreationTimeCached>> continuation) {
    // This uses the same state filter as getCreationTimes and also excludes rows with isHidden
    // set. isHidden is stored as an integer, so 0 means not hidden.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT createTimeMs FROM Item WHERE isHidden=0 AND state = 22843", 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<CreationTimeCached>>() {
      @Override
      public List<CreationTimeCached> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTagLists(final Continuation<? super List<TagList>> continuation) {
    // There is no filter here, so tags come from every row, including hidden rows and rows in any
    // state. Each row gives one TagList, and duplicates across rows are not merged.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT tags FROM Item", 0);
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<TagList>>() {
      @Override
      public List<TagList> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            _tmpTags = __noteConverters.toTags(_tmp);
            _result.add(new TagList(_tmpTags));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Blocking variant that reads items with a reminder at or after remindFromMs, each with its
   * records and resources, inside one transaction.
   */
  @Override
  public List<ItemAndResourcesCached> getRemindersFrom(final long remindFromMs) {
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
        _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
        _fetchRelationshipResourceCachedAsArrayList(_collectionResources);;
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

  @Override
  public List<ItemAndResourcesCached> getRemindersBefore(final long creatTime) {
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
        _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
        _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
  public Flow<List<ItemAndResourcesCached>> getAllItemsFlow() {
    // Grouping by id gives one row per item, and count(tags) counts only non-null values. Items
    // whose tags column is NULL are therefore left out, while any stored non-null value counts.
    final String _sql = "SELECT *,count(tags) FROM Item GROUP BY id HAVING count(tags) > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the single-item flow, this runs each emission inside a transaction, so item rows and
    // their related rows come from one consistent state of the tables.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"Record","Resource","Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
      @Override
      public List<ItemAndResourcesCached> call() throws Exception {
        __db.beginTransaction();
        try {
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
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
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
    return CoroutinesRoom.createFlow(__db, true, new String[]{"Record","Resource","Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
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
            _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
            _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
        return CoroutinesRoom.createFlow(__db, true, new String[]{"Record",
                "Resource", "Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
            public List<ItemAndResourcesCached> call() throws Exception {
                // The item rows and the two relation loads run in one transaction, so every
                // emission comes from a single consistent state of the three tables.
                __db.beginTransaction();

                Cursor _cursor = null;
                List _output;
                try {
                    _cursor = DBUtil.query(__db, _statement, true, null);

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
                    _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
                    _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
                        _tmpNoteStyles = __noteConverters.toStyleSpans(_tmpSpansNote);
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

                        List<String> _tmpTags = __noteConverters.toTags(_tmpSerializedTags);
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
                        NoteState _tmpState = __noteConverters.toNoteState(_tmp);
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

                            List<ChecklistItemCached> _tmpChecklistItems = __noteConverters.toChecklistItems(_tmp_1);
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
                    __db.setTransactionSuccessful();
                    _output = _result;
                } finally {
                    // The cursor is closed before the transaction ends. The null check covers a
                    // failure inside DBUtil.query, before any cursor exists.
                    if (_cursor != null) {
                        _cursor.close();
                    }
                    __db.endTransaction();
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
        return CoroutinesRoom.createFlow(__db, true, new String[]{"Record",
                "Resource", "Item","ItemWithRecordCrossRef"}, new Callable<List<ItemAndResourcesCached>>() {
            public List<ItemAndResourcesCached> call() throws Exception {
                __db.beginTransaction();

                Cursor _cursor = null;
                List _output;
                try {
                    _cursor = DBUtil.query(__db, _statement, true, null);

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
                    _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
                    _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
                        _tmpNoteStyles = __noteConverters.toStyleSpans(_tmpSpansNote);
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

                        List<String> _tmpTags = __noteConverters.toTags(_tmpSerializedTags);
                        String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }

                        long _tmpCreateTimeMs = _cursor.getLong(_cursorIndexOfCreateTimeMs);
                        long _tmpModificationTimeMs = _cursor.getLong(_cursorIndexOfModificationTimeMs);
                        _tmp = _cursor.getInt(_cursorIndexOfState);
                        NoteState _tmpState = __noteConverters.toNoteState(_tmp);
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

                            List<ChecklistItemCached> _tmpChecklistItems = __noteConverters.toChecklistItems(_tmp_1);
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

                    __db.setTransactionSuccessful();
                    _output = _result;
                } finally {
                    if (_cursor != null) {
                        _cursor.close();
                    }
                    __db.endTransaction();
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

  // Sets the reminder time of one item; whenToRemind is bound first and the id second.
  @Override
  public Object setReminder(final int id, final long whenToRemind,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReminder.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, whenToRemind);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateReminder.release(_stmt);
        }
      }
    }, $completion);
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
          // First pass collects the item ids so records and resources can be loaded in bulk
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
          _fetchRelationshipRecordCachedAsArrayList(_collectionRecords);
          _fetchRelationshipResourceCachedAsArrayList(_collectionResources);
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
            ArrayList<RecordCached> _tmpRecordsCollection_1 = _collectionRecords.get(_cursor.getLong(_cursorIndexOfId));
            if (_tmpRecordsCollection_1 == null) {
              _tmpRecordsCollection_1 = new ArrayList<RecordCached>();
            }
            ArrayList<ResourceCached> _tmpResourcesCollection_1 = _collectionResources.get(_cursor.getLong(_cursorIndexOfId));
            if (_tmpResourcesCollection_1 == null) {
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

  // Runs a shared prepared statement with id as its only argument inside a write transaction.
  @Override
  public Object deleteItemById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is reused across calls. It is acquired here and released in finally
        // so the next caller gets it back even if execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemById.acquire();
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
          __preparedStmtOfDeleteItemById.release(_stmt);
        }
      }
    }, $completion);
  }

    /**
     * Writes a single position value for one item inside its own transaction.
     */
    @Override
    public Object updateItemPosition(final int position, final long itemId, Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            public Unit call() throws Exception {
                SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePosition.acquire();

                // Binding order must match the placeholder order in the shared statement's SQL:
                // index 1 takes position and index 2 takes itemId.
                _stmt.bindLong(1, (long)position);
                _stmt.bindLong(2, itemId);
                __db.beginTransaction();

                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The statement goes back to the shared holder after the transaction ends, so
                    // a later call can reuse it instead of compiling it again.
                    __preparedStmtOfUpdatePosition.release(_stmt);
                }
            }


        }, $completion);
    }

  @Override
  public Object runForItemIds(final List<Long> itemIds, Continuation<? super Unit> $completion) {
    // Runs the base implementation inside a database transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> superApplyIdsTransaction(itemIds, __cont), $completion);
  }

  // withTransaction runs the whole suspending body in one transaction. All of its writes commit
  // together or roll back together.
  @Override
  public Object moveItemsToCategory(final long categoryId, final List<Long> entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {return ItemDaoImpl.this.superApplyKeyedTransaction(categoryId, entity, __cont);}, $completion);
  }

  // Same as moveItemsToCategory: the whole body runs in a single transaction, so its writes
  // succeed or fail together.
  @Override
  public Object moveItemsToTrash(final List<Long> entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {return ItemDaoImpl.this.superApplyBatchTransaction(entity, __cont);}, $completion);
  }

    @Override
    public Object deleteRecordsByIds(final List<Long> records, Continuation<? super Unit> $completion) {
        // Runs the base implementation inside a database transaction.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
            // The continuation is passed through so the base delete runs inside this transaction
            // and its writes land atomically.
            return ItemDaoImpl.this.superApplyTransaction(records, __cont);
        }, $completion);
    }

  @Override
  public Object insert(final ItemCached item, final Continuation<? super Long> $completion) {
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
  public Object insertIgnore(final ItemCached item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the third insertion adapter, distinct from the ones behind insert and
          // insertOrReplace. Which rows each accepts depends on how that adapter was built.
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
  public Object insertOrReplace(final ItemCached item, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Uses the second insertion adapter. Conflict handling for an existing id can differ
          // from insert and insertIgnore.
          final Long _result = __insertionAdapterOfItemCached_1.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrReplace(final List<? extends ItemCached> objects,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfItemCached_1.insert(objects);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertOrIgnore(final List<? extends ItemCached> objects,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfItemCached_2.insert(objects);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ItemCached obj, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfItemCached.handle(obj);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ItemCached> items,
      final Continuation<? super Unit> $completion) {
    // The whole list goes to the update adapter in one call inside one transaction, so the batch
    // is applied as a unit rather than row by row.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The list is passed exactly as given. An empty list reaches the adapter unchanged.
          __updateAdapterOfItemCached.handleMultiple(items);
          // setTransactionSuccessful() is reached only if the adapter call returns normally. If it
          // throws, only endTransaction() in the finally runs.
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
  public Object delete(final ItemCached entity,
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
}
