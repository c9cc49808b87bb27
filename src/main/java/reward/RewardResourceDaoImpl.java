/*
 * Implements RewardResourceDao over the RewardResource table of a Room database, mapping each row
 * to a RewardResourceCached with the columns id, isFree, isLocked, path and resourceType. Writes
 * are suspend calls run through CoroutinesRoom.execute inside an explicit transaction, using
 * prepared insert adapters that differ only in conflict policy and one update adapter keyed on id.
 * Reads either run once (getAllResources) or return Flows that re-run their query whenever the
 * RewardResource table changes. Every read maps rows the same way: booleans stored as 1 or 0, a
 * NULL path kept as null, and resourceType read as an int.
 */
package reward;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached;

/**
 * All members share the single RoomDatabase passed to the constructor; the adapters are built once
 * there and reused for every call.
 */
public final class RewardResourceDaoImpl extends RewardResourceDao {
    /**
     * Database that every adapter, transaction and query here runs against; it is also the one
     * whose table changes the Flows watch.
     */
    private final RoomDatabase __db;

    /**
     * Insert with OR ABORT: a row that breaks a constraint, such as a duplicate key, makes the
     * statement fail, and with it the whole batch in insertResources.
     */
    private final EntityInsertionAdapter<RewardResourceCached> __insertionAdapterOfRewardResourceCached;

    private final EntityInsertionAdapter<RewardResourceCached> __insertionAdapterOfRewardResourceCached_1;

    /**
     * Insert with OR IGNORE: rows that would break a constraint are skipped without an error and
     * the rest of the list is still written.
     */
    private final EntityInsertionAdapter<RewardResourceCached> __insertionAdapterOfRewardResourceCached_2;

    /**
     * Update adapter that locates a row by id and rewrites all five columns from the entity.
     */
    private final EntityDeletionOrUpdateAdapter<RewardResourceCached> __updateAdapterOfRewardResourceCached;

    private final SharedSQLiteStatement clearLockedAdapterUpdate;

    /**
     * Each adapter receives the database so it can compile its SQL and reuse the compiled
     * statement across calls.
     */
    public RewardResourceDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRewardResourceCached = new EntityInsertionAdapter<RewardResourceCached>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 lets SQLite
                // choose the key when id is an integer primary key, while any nonzero id is stored
                // as given.
                return "INSERT OR ABORT INTO `RewardResource` (`id`,`isFree`,`isLocked`,`path`,`resourceType`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RewardResourceCached value) {
                // Binding positions must follow the column list in the SQL above: id, isFree,
                // isLocked, path, resourceType.
                statement.bindLong(1, value.getId());
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0; for example
                // isFree=true, isLocked=false binds 1 and 0.
                _tmp = value.isFree() ? 1 : 0;
                statement.bindLong(2, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isLocked() ? 1 : 0;
                statement.bindLong(3, _tmp_1);
                // A null path goes through bindNull, so the column holds NULL, which the readers
                // below turn back into null.
                if (value.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath());
                }
                statement.bindLong(5, value.getResourceType());
            }
        };
        this.__insertionAdapterOfRewardResourceCached_1 = new EntityInsertionAdapter<RewardResourceCached>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `RewardResource` (`id`,`isFree`,`isLocked`,`path`,`resourceType`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RewardResourceCached value) {
                statement.bindLong(1, value.getId());
                final int _tmp;
                _tmp = value.isFree() ? 1 : 0;
                statement.bindLong(2, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isLocked() ? 1 : 0;
                statement.bindLong(3, _tmp_1);
                if (value.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath());
                }
                statement.bindLong(5, value.getResourceType());
            }
        };
        this.__insertionAdapterOfRewardResourceCached_2 = new EntityInsertionAdapter<RewardResourceCached>(__db) {
            @Override
            public String createQuery() {
                // Binds exactly like the ABORT adapter; only the conflict clause differs, so a
                // conflicting row is dropped instead of raising an error.
                return "INSERT OR IGNORE INTO `RewardResource` (`id`,`isFree`,`isLocked`,`path`,`resourceType`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RewardResourceCached value) {
                statement.bindLong(1, value.getId());
                final int _tmp;
                _tmp = value.isFree() ? 1 : 0;
                statement.bindLong(2, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isLocked() ? 1 : 0;
                statement.bindLong(3, _tmp_1);
                if (value.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath());
                }
                statement.bindLong(5, value.getResourceType());
            }
        };
        this.__updateAdapterOfRewardResourceCached = new EntityDeletionOrUpdateAdapter<RewardResourceCached>(__db) {
            @Override
            public String createQuery() {
                // id appears both in SET and in WHERE, and both receive the entity's own id, so
                // the row is found by its current id and the key itself stays the same.
                return "UPDATE OR ABORT `RewardResource` SET `id` = ?,`isFree` = ?,`isLocked` = ?,`path` = ?,`resourceType` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RewardResourceCached value) {
                // Parameters 1 to 5 fill the SET list in column order; parameter 6 is the WHERE
                // key.
                statement.bindLong(1, value.getId());
                final int _tmp;
                _tmp = value.isFree() ? 1 : 0;
                statement.bindLong(2, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isLocked() ? 1 : 0;
                statement.bindLong(3, _tmp_1);
                if (value.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath());
                }
                statement.bindLong(5, value.getResourceType());
                // Because the WHERE key is the entity's own id, an entity whose id has no row
                // updates nothing and raises no error.
                statement.bindLong(6, value.getId());
            }
        };
        this.clearLockedAdapterUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE RewardResource SET isLocked = 0";
                return _query;
            }
        };
    }

    /**
     * No column needs a type converter: every field maps directly to an integer or text column, so
     * the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Returns Object because this is a Kotlin suspend function seen from Java: the result is
     * either Unit or the suspended marker, with the real outcome delivered through the
     * continuation.
     */
    @Override
    public Object insertResources(final List<? extends RewardResourceCached> rewardResources, final Continuation<? super Unit> continuation) {
        // The true flag marks the work as transactional, so Room runs the callable on its
        // transaction dispatcher rather than on the calling thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction makes the list insert all-or-nothing: if any row
                // aborts, setTransactionSuccessful is never reached and endTransaction rolls back
                // rows already inserted in this call.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfRewardResourceCached.insert(rewardResources);
                    // Must come after the insert; marking success before the work would let a
                    // failure part-way through still commit the rows written so far.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction runs even when the insert throws, committing if success was
                    // marked and rolling back otherwise, so no transaction is left open.
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Unlike insertResources, a conflicting row does not fail the call: given rows A (new), B
     * (conflicting) and C (new), A and C are inserted and B is left as stored.
     */
    @Override
    public Object insertOrIgnoreResources(final List<? extends RewardResourceCached> rewardResources, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfRewardResourceCached_2.insert(rewardResources);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Updates a single row; the count of changed rows that handle returns is discarded, so a
     * missing row goes unreported.
     */
    @Override
    public Object updateResource(final RewardResourceCached rewardResources, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfRewardResourceCached.handle(rewardResources);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * handleMultiple runs the update once per entity inside the one transaction, so if a later row
     * aborts, updates already made to earlier rows are rolled back too.
     */
    @Override
    public Object updateResources(final List<? extends RewardResourceCached> rewardResources, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfRewardResourceCached.handleMultiple(rewardResources);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * One-shot read of every row; unlike the Flow methods below it returns the list once and does
     * not watch for later changes. An empty table yields an empty list, not null.
     */
    @Override
    public Object getAllResources(final Continuation<? super List<RewardResourceCached>> continuation) {
        final String _sql = "SELECT * FROM RewardResource";
        // The statement comes from Room's shared pool and takes no arguments; it goes back to the
        // pool in the finally below after its single run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cancellation signal lets a cancelled coroutine abort the SQLite query while it is
        // still running.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a plain read, so no transaction is opened around the query.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RewardResourceCached>>() {
            @Override
            public List<RewardResourceCached> call() throws Exception {
                // Columns are looked up by name rather than position, and getColumnIndexOrThrow
                // fails at once if the result lacks one of them.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
                    final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
                    // Presizing to the row count avoids growing the list while rows are read.
                    final List<RewardResourceCached> _result = new ArrayList<RewardResourceCached>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final boolean _tmpIsFree;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                        // Any nonzero value reads as true, so only a stored 0 gives false; a
                        // stored 1 gives true.
                        _tmpIsFree = _tmp != 0;
                        final boolean _tmpIsLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = _tmp_1 != 0;
                        final String _tmpPath;
                        // The NULL check keeps a NULL path as null in the entity instead of
                        // reading it as text.
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final int _tmpResourceType;
                        _tmpResourceType = _cursor.getInt(_cursorIndexOfResourceType);
                        // Argument order must match the RewardResourceCached constructor: id,
                        // isFree, isLocked, path, resourceType.
                        final RewardResourceCached _item = new RewardResourceCached(_tmpId,_tmpIsFree,_tmpIsLocked,_tmpPath,_tmpResourceType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the statement in finally frees both even
                    // when reading or mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Emits the rows whose resourceType is 1, and emits again after every change to the
     * RewardResource table by re-running the query.
     */
    @Override
    public Flow<List<RewardResourceCached>> getResourcesOfType1() {
        final String _sql = "SELECT * FROM RewardResource WHERE resourceType =1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array is what Room observes: any write to RewardResource invalidates the
        // Flow and calls call again.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"RewardResource"}, new Callable<List<RewardResourceCached>>() {
            @Override
            public List<RewardResourceCached> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
                    final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
                    final List<RewardResourceCached> _result = new ArrayList<RewardResourceCached>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final boolean _tmpIsFree;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                        _tmpIsFree = _tmp != 0;
                        final boolean _tmpIsLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = _tmp_1 != 0;
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final int _tmpResourceType;
                        _tmpResourceType = _cursor.getInt(_cursorIndexOfResourceType);
                        final RewardResourceCached _item = new RewardResourceCached(_tmpId,_tmpIsFree,_tmpIsLocked,_tmpPath,_tmpResourceType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the statement is reused by every
                    // re-run, so it cannot be released here.
                    _cursor.close();
                }
            }

            // The pooled statement is returned only when the callable is garbage collected, since
            // the Flow may run it any number of times before then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same as getResourcesOfType1 except the filter is resourceType 0; both emit an empty list
     * when no row matches.
     */
    @Override
    public Flow<List<RewardResourceCached>> getResourcesOfType0() {
        final String _sql = "SELECT * FROM RewardResource WHERE resourceType =0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"RewardResource"}, new Callable<List<RewardResourceCached>>() {
            @Override
            public List<RewardResourceCached> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
                    final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
                    final List<RewardResourceCached> _result = new ArrayList<RewardResourceCached>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final boolean _tmpIsFree;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                        _tmpIsFree = _tmp != 0;
                        final boolean _tmpIsLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = _tmp_1 != 0;
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final int _tmpResourceType;
                        _tmpResourceType = _cursor.getInt(_cursorIndexOfResourceType);
                        final RewardResourceCached _item = new RewardResourceCached(_tmpId,_tmpIsFree,_tmpIsLocked,_tmpPath,_tmpResourceType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Keeps only rows of resourceType 0 or 1 in the requested lock state; rows of any other type
     * never appear, whatever their lock state.
     */
    @Override
    public Flow<List<RewardResourceCached>> getByLockState(final boolean isLocked) {
        final String _sql = "SELECT * FROM RewardResource WHERE  isLocked = ? and (resourceType =0 or resourceType =1) ";
        // The statement is sized for one argument, and the flag is bound once here, before the
        // Flow starts, so every re-run reuses the same value.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp;
        // The flag is bound as 1 or 0 to match how the adapters store isLocked; for example
        // getByLockState(false) matches rows whose isLocked column is 0.
        _tmp = isLocked ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        return CoroutinesRoom.createFlow(__db, false, new String[] {"RewardResource"}, new Callable<List<RewardResourceCached>>() {
            @Override
            public List<RewardResourceCached> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
                    final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
                    final List<RewardResourceCached> _result = new ArrayList<RewardResourceCached>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final boolean _tmpIsFree;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                        _tmpIsFree = _tmp != 0;
                        final boolean _tmpIsLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = _tmp_1 != 0;
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final int _tmpResourceType;
                        _tmpResourceType = _cursor.getInt(_cursorIndexOfResourceType);
                        final RewardResourceCached _item = new RewardResourceCached(_tmpId,_tmpIsFree,_tmpIsLocked,_tmpPath,_tmpResourceType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the first row whose path equals the argument, or null when none matches, and re-emits
     * after every change to the table.
     */
    @Override
    public Flow<RewardResourceCached> findByPath(final String path) {
        final String _sql = "SELECT * FROM RewardResource WHERE path =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument is bound as NULL, and in SQL path = NULL is never true, so
        // findByPath(null) emits null even when some rows have a NULL path.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        return CoroutinesRoom.createFlow(__db, false, new String[] {"RewardResource"}, new Callable<RewardResourceCached>() {
            @Override
            public RewardResourceCached call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
                    final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocked");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
                    final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
                    final RewardResourceCached _result;
                    // Only the first row is read; if several rows share the path, which one comes
                    // first is up to SQLite, since the query has no ORDER BY.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final boolean _tmpIsFree;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsFree);
                        _tmpIsFree = _tmp != 0;
                        final boolean _tmpIsLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = _tmp_1 != 0;
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final int _tmpResourceType;
                        _tmpResourceType = _cursor.getInt(_cursorIndexOfResourceType);
                        _result = new RewardResourceCached(_tmpId,_tmpIsFree,_tmpIsLocked,_tmpPath,_tmpResourceType);
                    } else {
                        // No match yields a null emission rather than an exception, so collectors
                        // have to handle null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
