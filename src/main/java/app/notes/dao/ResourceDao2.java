/*
 * Implements data access for the Resource table on a Room database. The constructor builds one
 * statement adapter per write mode. Each suspend-style method wraps a single adapter call in a
 * transaction run through CoroutinesRoom.execute and hands its result to the given Continuation.
 * The three insert adapters bind columns identically and differ only in their conflict clause
 * (ABORT, REPLACE, IGNORE), while update and delete match rows by id. deleteById and getByItemId
 * run synchronously on the calling thread and first assert they are not inside a suspending
 * transaction.
 */
package app.notes.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached;

public final class ResourceDao2 extends ResourceDao {
  /**
   * Database shared by every adapter, statement and query below; each write method opens and
   * closes its own transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * OR ABORT insert adapter, used only by insert: a row that conflicts, such as an existing id,
   * makes the statement fail and the transaction roll back.
   */
  private final EntityInsertionAdapter<ResourceCached> __insertUpsertAdapterOfResourceCached;

  /**
   * OR REPLACE insert adapter, shared by both insertOrReplace overloads; a conflicting row is
   * removed and the new one written in its place.
   */
  private final EntityInsertionAdapter<ResourceCached> __insertUpsertAdapterOfResourceCached_1;

  /**
   * OR IGNORE insert adapter, shared by insertIgnore and insertOrIgnore; a conflicting row is left
   * untouched and no exception is raised.
   */
  private final EntityInsertionAdapter<ResourceCached> __insertUpsertAdapterOfResourceCached_2;

  private final EntityDeletionOrUpdateAdapter<ResourceCached> __updateAdapterOfResourceCached;

  private final EntityDeletionOrUpdateAdapter<ResourceCached> __deletionAdapterOfResourceCached;

  /**
   * Reusable statement for deleteById; acquire and release let repeated calls share one compiled
   * statement instead of preparing a new one each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ResourceDao2(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertUpsertAdapterOfResourceCached = new EntityInsertionAdapter<ResourceCached>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity with id 0 is written with a NULL
        // id rather than 0, while an entity with id 5 is written with id 5.
        return "INSERT OR ABORT INTO `Resource` (`id`,`path`,`itemId`,`resourceType`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ResourceCached entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        statement.bindLong(3, entity.getItemId());
        statement.bindLong(4, entity.getResourceType());
      }
    };
    this.__insertUpsertAdapterOfResourceCached_1 = new EntityInsertionAdapter<ResourceCached>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Resource` (`id`,`path`,`itemId`,`resourceType`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ResourceCached entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        statement.bindLong(3, entity.getItemId());
        statement.bindLong(4, entity.getResourceType());
      }
    };
    this.__insertUpsertAdapterOfResourceCached_2 = new EntityInsertionAdapter<ResourceCached>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Resource` (`id`,`path`,`itemId`,`resourceType`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ResourceCached entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        statement.bindLong(3, entity.getItemId());
        statement.bindLong(4, entity.getResourceType());
      }
    };
    this.__updateAdapterOfResourceCached = new EntityDeletionOrUpdateAdapter<ResourceCached>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value at index 1 and as the WHERE key at index 5, so
        // the row keeps its id; when no row has that id, nothing changes.
        return "UPDATE OR ABORT `Resource` SET `id` = ?,`path` = ?,`itemId` = ?,`resourceType` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ResourceCached entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPath());
        }
        statement.bindLong(3, entity.getItemId());
        statement.bindLong(4, entity.getResourceType());
        statement.bindLong(5, entity.getId());
      }
    };
    this.__deletionAdapterOfResourceCached = new EntityDeletionOrUpdateAdapter<ResourceCached>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone; the entity's other fields play no part in choosing the row.
        return "DELETE FROM `Resource` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ResourceCached entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The lower-case table name still reaches the Resource table, because SQLite compares
        // identifiers case-insensitively.
        final String _query = "DELETE FROM resource WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because no type converters are needed for these queries.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ResourceCached entity, final Continuation<? super Long> continuation) {
    // Passing true tells CoroutinesRoom that the callable runs as a transaction; the returned
    // Object is the coroutine result, and the inserted row id reaches the caller through the
    // continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // rolls the transaction back before the exception propagates.
        __db.beginTransaction();
        try {
          final Long _result = __insertUpsertAdapterOfResourceCached.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertIgnore(final ResourceCached entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The OR IGNORE adapter means a duplicate id does not throw; the call completes and
          // commits without replacing the existing row.
          final Long _result = __insertUpsertAdapterOfResourceCached_2.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final ResourceCached entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The REPLACE variant returns the id of the row just written, whether it was new or
          // replaced an existing one.
          final Long _result = __insertUpsertAdapterOfResourceCached_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final List<? extends ResourceCached> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes into one transaction, so an exception on any element rolls back
          // the rows written before it. An empty list commits an empty transaction.
          __insertUpsertAdapterOfResourceCached_1.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrIgnore(final List<? extends ResourceCached> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows that conflict are skipped one by one while the others are still inserted, all
          // within one commit.
          __insertUpsertAdapterOfResourceCached_2.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ResourceCached entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, but that count is discarded and the caller
          // receives only Unit.
          __updateAdapterOfResourceCached.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<? extends ResourceCached> entities, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is updated by its own id inside the single transaction, so all the updates
          // commit together or none do.
          __updateAdapterOfResourceCached.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final ResourceCached entity, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes the row whose id matches the entity; an id with no row deletes nothing and
          // does not fail.
          __deletionAdapterOfResourceCached.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void deleteById(final long id) {
    // This method blocks the calling thread, so it fails fast when it is reached from within a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the delete throws, so later
      // deleteById calls can acquire it again.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<ResourceCached> getByItemId(final long itemId) {
    // The query has one placeholder, matching the single itemId bound next.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM resource WHERE itemId = ?", 1);
    _statement.bindLong(1, itemId);
    __db.assertNotSuspendingTransaction();
    // Reads the cursor directly without copying it into memory first; the null argument means
    // there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is pre-sized from the cursor's row count. An itemId with no rows gives an empty
      // list, not null.
      final List<ResourceCached> _result = new ArrayList<>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Reuses the itemId argument because every returned row matched it. Column indexes are
        // looked up by name, and a missing column throws.
        _result.add(new ResourceCached(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
            _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "path")), itemId,
            _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType"))));
      }
      return _result;
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even when
      // building an entity throws.
      _cursor.close();
      _statement.release();
    }
  }
}
