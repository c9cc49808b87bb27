/*
 * Stores, changes and watches one group of app settings in the SQLite table named preferences
 * through Room. It maps a Preferences object, with its nullable PinCodePrefs part, onto fifteen
 * columns. Whole-object writes go through statement adapters that the constructor builds once.
 * Single-setting writes reuse shared UPDATE statements bound with one value. Reads return Flows
 * that Room runs again whenever the preferences table is marked as changed. Every write runs in a
 * transaction through CoroutinesRoom.execute, and every reader maps only the first row of its
 * result, returning null when the table is empty.
 */
package app.preferences.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import di.NoteConverters;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import pl.weldevo.notepad.features.lock.data.local.model.PinCodePrefs;
import pl.weldevo.notepad.features.preferences.data.local.model.NotesLayoutPreference;
import pl.weldevo.notepad.features.preferences.domain.model.Preferences;

/**
 * Holds no settings of its own: every read goes to the database, and the fields below only carry
 * SQL text and binding rules. SQLite matches table names without regard to case, so `Preferences`
 * in the adapters and preferences in the queries name the same table.
 */
public final class PreferencesDaoImpl implements PreferencesDao {
  /**
   * The database that every adapter, shared statement and query is built against; every
   * transaction in this class begins and ends on it.
   */
  private final RoomDatabase database;

  /**
   * Inserts a whole Preferences row; OR ABORT makes the statement fail on a constraint conflict
   * and roll back its own change.
   */
  private final EntityInsertionAdapter<Preferences> insertAdapter;

  /**
   * Used by insertPreferences; on a constraint conflict SQLite deletes the conflicting row and
   * then writes the new one.
   */
  private final EntityInsertionAdapter<Preferences> insertOrReplaceAdapter;

  /**
   * On a constraint conflict the new row is skipped and the statement still completes without
   * error.
   */
  private final EntityInsertionAdapter<Preferences> insertOrIgnoreAdapter;

  /**
   * Used by updatePreferences to rewrite every column of the row whose prefId matches the entity's
   * prefId.
   */
  private final EntityDeletionOrUpdateAdapter<Preferences> updateAdapter;

  /**
   * Turns a NotesLayoutPreference into the integer stored in its column and back again; one
   * instance serves all four binders and both readers that touch that column.
   */
  private final NoteConverters converter = new NoteConverters();

  /**
   * Each SharedSQLiteStatement field holds one single-column UPDATE. Room hands the compiled
   * statement out through acquire and takes it back through release, so every setter must release
   * what it acquires.
   */
  private final SharedSQLiteStatement setUnlockByFingerPrintStatement;

  private final SharedSQLiteStatement setAppLockedStatement;

  private final SharedSQLiteStatement setCodeStatement;

  private final SharedSQLiteStatement setAutoSyncEnabledStatement;

  private final SharedSQLiteStatement setDefaultBackgroundColorStatement;

  private final SharedSQLiteStatement setSelreNixEnabledStatement;

  private final SharedSQLiteStatement setSplashHiddenStatement;

  private final SharedSQLiteStatement setLightModeStatement;

  private final SharedSQLiteStatement setAppThemeStatement;

  private final SharedSQLiteStatement setSelrenixThemeStatement;

  private final SharedSQLiteStatement setWidgetThemeStatement;

  /**
   * Runs no SQL. Each anonymous class supplies only its SQL text and, for the adapters, how a
   * Preferences is bound to the placeholders.
   */
  public PreferencesDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Preferences>(database) {
      @Override
      public String createQuery() {
        // The fifteen column names and the bind indices 1 to 15 in bind below must stay in the
        // same order; moving one column without the other writes values into the wrong columns.
        return "INSERT OR ABORT INTO `Preferences` (`prefId`,`notesLayoutPreference`,`defaultBackgroundColor`,`isAutoSyncEnabled`,`isSelreNixEnabled`,`isSplashHidden`,`lightMode`,`selrenixTheme`,`widgetTheme`,`appTheme`,`code`,`reminderQuestion`,`reminderAnswer`,`unlockByFingerPrint`,`isAppLocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Preferences entity) {
        // Example: a Preferences with prefId 1, auto sync on and no PinCodePrefs binds 1 at index
        // 1, 1 at index 4 and NULL at indices 11 to 15.
        stmt.bindLong(1, entity.getPrefId());
        // The enum is stored as the integer the converter returns, so changing that mapping
        // changes how rows already on disk are read back.
        stmt.bindLong(2, converter.fromNotesLayoutPreference(entity.getNotesLayoutPreference()));
        stmt.bindLong(3, entity.getDefaultBackgroundColor());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers turn any
        // non-zero value back into true.
        final int _tmp = entity.isAutoSyncEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = entity.isSelreNixEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isSplashHidden() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, entity.getLightMode());
        stmt.bindLong(8, entity.getSelrenixTheme());
        stmt.bindLong(9, entity.getWidgetTheme());
        stmt.bindLong(10, entity.getAppTheme());
        // PinCodePrefs is spread over columns 11 to 15 of the same row, not stored in a table of
        // its own.
        final PinCodePrefs _tmpPinCodePrefs = entity.getPinCodePrefs();
        if (_tmpPinCodePrefs != null) {
          // Each of the three strings can be null on its own, so each is checked separately before
          // binding.
          if (_tmpPinCodePrefs.getCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpPinCodePrefs.getCode());
          }
          if (_tmpPinCodePrefs.getReminderQuestion() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpPinCodePrefs.getReminderQuestion());
          }
          if (_tmpPinCodePrefs.getReminderAnswer() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpPinCodePrefs.getReminderAnswer());
          }
          // The two flags are written as 1 or 0 only when PinCodePrefs exists; in the else branch
          // they become NULL.
          final int _tmp_3 = _tmpPinCodePrefs.getUnlockByFingerPrint() ? 1 : 0;
          stmt.bindLong(14, _tmp_3);
          final int _tmp_4 = _tmpPinCodePrefs.isAppLocked() ? 1 : 0;
          stmt.bindLong(15, _tmp_4);
        } else {
          // A missing PinCodePrefs leaves all five columns NULL, which is exactly the case
          // getPreferences reads back as a null PinCodePrefs.
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Binds exactly as insertAdapter does; only the conflict clause in the SQL differs.
    this.insertOrReplaceAdapter = new EntityInsertionAdapter<Preferences>(database) {
      @Override
      public String createQuery() {
        // Example: if a row with prefId 1 already exists and conflicts, inserting another
        // Preferences with prefId 1 removes the old row and writes the new one.
        return "INSERT OR REPLACE INTO `Preferences` (`prefId`,`notesLayoutPreference`,`defaultBackgroundColor`,`isAutoSyncEnabled`,`isSelreNixEnabled`,`isSplashHidden`,`lightMode`,`selrenixTheme`,`widgetTheme`,`appTheme`,`code`,`reminderQuestion`,`reminderAnswer`,`unlockByFingerPrint`,`isAppLocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Preferences entity) {
        stmt.bindLong(1, entity.getPrefId());
        stmt.bindLong(2, converter.fromNotesLayoutPreference(entity.getNotesLayoutPreference()));
        stmt.bindLong(3, entity.getDefaultBackgroundColor());
        final int _tmp = entity.isAutoSyncEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = entity.isSelreNixEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isSplashHidden() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, entity.getLightMode());
        stmt.bindLong(8, entity.getSelrenixTheme());
        stmt.bindLong(9, entity.getWidgetTheme());
        stmt.bindLong(10, entity.getAppTheme());
        final PinCodePrefs _tmpPinCodePrefs = entity.getPinCodePrefs();
        if (_tmpPinCodePrefs != null) {
          if (_tmpPinCodePrefs.getCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpPinCodePrefs.getCode());
          }
          if (_tmpPinCodePrefs.getReminderQuestion() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpPinCodePrefs.getReminderQuestion());
          }
          if (_tmpPinCodePrefs.getReminderAnswer() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpPinCodePrefs.getReminderAnswer());
          }
          final int _tmp_3 = _tmpPinCodePrefs.getUnlockByFingerPrint() ? 1 : 0;
          stmt.bindLong(14, _tmp_3);
          final int _tmp_4 = _tmpPinCodePrefs.isAppLocked() ? 1 : 0;
          stmt.bindLong(15, _tmp_4);
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Same binding again; only the OR IGNORE clause differs.
    this.insertOrIgnoreAdapter = new EntityInsertionAdapter<Preferences>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Preferences` (`prefId`,`notesLayoutPreference`,`defaultBackgroundColor`,`isAutoSyncEnabled`,`isSelreNixEnabled`,`isSplashHidden`,`lightMode`,`selrenixTheme`,`widgetTheme`,`appTheme`,`code`,`reminderQuestion`,`reminderAnswer`,`unlockByFingerPrint`,`isAppLocked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Preferences entity) {
        stmt.bindLong(1, entity.getPrefId());
        stmt.bindLong(2, converter.fromNotesLayoutPreference(entity.getNotesLayoutPreference()));
        stmt.bindLong(3, entity.getDefaultBackgroundColor());
        final int _tmp = entity.isAutoSyncEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = entity.isSelreNixEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isSplashHidden() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, entity.getLightMode());
        stmt.bindLong(8, entity.getSelrenixTheme());
        stmt.bindLong(9, entity.getWidgetTheme());
        stmt.bindLong(10, entity.getAppTheme());
        final PinCodePrefs _tmpPinCodePrefs = entity.getPinCodePrefs();
        if (_tmpPinCodePrefs != null) {
          if (_tmpPinCodePrefs.getCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpPinCodePrefs.getCode());
          }
          if (_tmpPinCodePrefs.getReminderQuestion() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpPinCodePrefs.getReminderQuestion());
          }
          if (_tmpPinCodePrefs.getReminderAnswer() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpPinCodePrefs.getReminderAnswer());
          }
          final int _tmp_3 = _tmpPinCodePrefs.getUnlockByFingerPrint() ? 1 : 0;
          stmt.bindLong(14, _tmp_3);
          final int _tmp_4 = _tmpPinCodePrefs.isAppLocked() ? 1 : 0;
          stmt.bindLong(15, _tmp_4);
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Binds sixteen values: the fifteen new column values, then the prefId used to find the row.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Preferences>(database) {
      @Override
      public String createQuery() {
        // prefId appears both in SET and in WHERE. Both take the entity's own prefId, so the key
        // written equals the key searched for and the row keeps its id.
        return "UPDATE OR ABORT `Preferences` SET `prefId` = ?,`notesLayoutPreference` = ?,`defaultBackgroundColor` = ?,`isAutoSyncEnabled` = ?,`isSelreNixEnabled` = ?,`isSplashHidden` = ?,`lightMode` = ?,`selrenixTheme` = ?,`widgetTheme` = ?,`appTheme` = ?,`code` = ?,`reminderQuestion` = ?,`reminderAnswer` = ?,`unlockByFingerPrint` = ?,`isAppLocked` = ? WHERE `prefId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Preferences entity) {
        stmt.bindLong(1, entity.getPrefId());
        stmt.bindLong(2, converter.fromNotesLayoutPreference(entity.getNotesLayoutPreference()));
        stmt.bindLong(3, entity.getDefaultBackgroundColor());
        final int _tmp = entity.isAutoSyncEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1 = entity.isSelreNixEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isSplashHidden() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, entity.getLightMode());
        stmt.bindLong(8, entity.getSelrenixTheme());
        stmt.bindLong(9, entity.getWidgetTheme());
        stmt.bindLong(10, entity.getAppTheme());
        final PinCodePrefs _tmpPinCodePrefs = entity.getPinCodePrefs();
        if (_tmpPinCodePrefs != null) {
          if (_tmpPinCodePrefs.getCode() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpPinCodePrefs.getCode());
          }
          if (_tmpPinCodePrefs.getReminderQuestion() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpPinCodePrefs.getReminderQuestion());
          }
          if (_tmpPinCodePrefs.getReminderAnswer() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpPinCodePrefs.getReminderAnswer());
          }
          final int _tmp_3 = _tmpPinCodePrefs.getUnlockByFingerPrint() ? 1 : 0;
          stmt.bindLong(14, _tmp_3);
          final int _tmp_4 = _tmpPinCodePrefs.isAppLocked() ? 1 : 0;
          stmt.bindLong(15, _tmp_4);
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
        // Index 16 feeds WHERE `prefId` = ?. A Preferences whose prefId matches no row updates
        // nothing and raises no error.
        stmt.bindLong(16, entity.getPrefId());
      }
    };
    // None of these eleven UPDATEs has a WHERE clause, so each one changes that column in every
    // row of the table.
    this.setUnlockByFingerPrintStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set unlockByFingerPrint  = ? ";
        return _query;
      }
    };
    this.setAppLockedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set isAppLocked  = ? ";
        return _query;
      }
    };
    this.setCodeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Changes only code; reminderQuestion, reminderAnswer and the two flags in the same row
        // keep their values.
        String _query = "UPDATE preferences set code = ? ";
        return _query;
      }
    };
    this.setAutoSyncEnabledStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set isAutoSyncEnabled = ? ";
        return _query;
      }
    };
    this.setDefaultBackgroundColorStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set defaultBackgroundColor = ?";
        return _query;
      }
    };
    this.setSelreNixEnabledStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set isSelreNixEnabled = ? ";
        return _query;
      }
    };
    this.setSplashHiddenStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set isSplashHidden = ? ";
        return _query;
      }
    };
    this.setLightModeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set lightMode = ? ";
        return _query;
      }
    };
    this.setAppThemeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set appTheme = ? ";
        return _query;
      }
    };
    this.setSelrenixThemeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set selrenixTheme = ? ";
        return _query;
      }
    };
    this.setWidgetThemeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "UPDATE preferences set widgetTheme = ? ";
        return _query;
      }
    };
  }

  /**
   * Reports an empty list of converter classes; the only converter used here is the NoteConverters
   * instance created in the converter field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The Continuation parameter and the Object return follow Kotlin's calling convention for
   * suspend functions; the Long that is delivered is the row id returned by the insert.
   */
  @Override
  public Object insertPreferences(final Preferences preferences,
      Continuation<? super Long> arg0) {
    // Passing true asks Room to run the callable in its transaction context, so it does not run at
    // the same time as other Room transactions on this database.
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful() is reached only when the write returns without throwing.
        // endTransaction() runs on every path because it sits in finally. If the write throws,
        // setTransactionSuccessful() is skipped and only endTransaction() runs.
        database.beginTransaction();
        try {
          // Returns the SQLite row id of the row just written. With OR REPLACE, this is the id of
          // the new row, even when an old row with the same key was deleted first.
          long _result = insertOrReplaceAdapter.insertAndReturnId((preferences));
          database.setTransactionSuccessful();
          return (_result);
        } finally {
          database.endTransaction();
        }
      }
    }, (arg0));
  }

  /**
   * Rewrites the row that has the entity's prefId. handle reports how many rows changed, but that
   * count is dropped, so a missing row cannot be told apart from a successful update.
   */
  @Override
  public Object updatePreferences(final Preferences preferences,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Binds the entity through updateAdapter's sixteen placeholders and runs the UPDATE
          // once.
          updateAdapter.handle(preferences);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, (arg1));
  }

  /**
   * SELECT * reads every column, and the table array tells Room which table's changes make the
   * Flow run the query again and emit a new value.
   */
  @Override
  public Flow<Preferences> getPreferences() {
    final String _sql = "SELECT * FROM preferences";
    // One RoomSQLiteQuery is created per call and reused by every re-run of the flow. finalize
    // calls release() on it only when the garbage collector reclaims the callable, not when
    // collection of the flow stops.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction. Each change to preferences runs call
    // again on the same _statement.
    return CoroutinesRoom.createFlow(database, false, new String[]{"preferences"}, new Callable<Preferences>() {
      @Override
      public Preferences call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name because SELECT * returns them in table order; a missing
          // column makes getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfPrefId = CursorUtil.getColumnIndexOrThrow(_cursor, "prefId");
          final int _cursorIndexOfNotesLayoutPreference = CursorUtil.getColumnIndexOrThrow(_cursor, "notesLayoutPreference");
          final int _cursorIndexOfDefaultBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultBackgroundColor");
          final int _cursorIndexOfAutoSyncEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoSyncEnabled");
          final int _cursorIndexOfIsSelreNixEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelreNixEnabled");
          final int _cursorIndexOfIsSplashHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isSplashHidden");
          final int _cursorIndexOfLightMode = CursorUtil.getColumnIndexOrThrow(_cursor, "lightMode");
          final int _cursorIndexOfSelrenixTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "selrenixTheme");
          final int _cursorIndexOfWidgetTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetTheme");
          final int _cursorIndexOfAppTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "appTheme");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfReminderQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderQuestion");
          final int _cursorIndexOfReminderAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderAnswer");
          final int _cursorIndexOfUnlockByFingerPrint = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockByFingerPrint");
          final int _cursorIndexOfIsAppLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "isAppLocked");
          final Preferences _result;
          // Only the first row is mapped, and any others are ignored; an empty table makes the
          // Flow emit null.
          if (_cursor.moveToFirst()) {
            final long _tmpPrefId;
            _tmpPrefId = _cursor.getLong(_cursorIndexOfPrefId);
            final NotesLayoutPreference _tmpNotesLayoutPreference;
            final int _tmp;
            // The layout column is read with getInt and given to the converter without a NULL
            // check.
            _tmp = _cursor.getInt(_cursorIndexOfNotesLayoutPreference);
            _tmpNotesLayoutPreference = converter.toNotesLayoutPreference(_tmp);
            final int _tmpDefaultBackgroundColor;
            _tmpDefaultBackgroundColor = _cursor.getInt(_cursorIndexOfDefaultBackgroundColor);
            final boolean _tmpAutoSyncEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAutoSyncEnabled);
            // Any non-zero stored value reads as true. For example, 1 gives true and 0 gives
            // false.
            _tmpAutoSyncEnabled = _tmp_1 != 0;
            final boolean _tmpIsSelreNixEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelreNixEnabled);
            _tmpIsSelreNixEnabled = _tmp_2 != 0;
            final boolean _tmpIsSplashHidden;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSplashHidden);
            _tmpIsSplashHidden = _tmp_3 != 0;
            final int _tmpLightMode;
            _tmpLightMode = _cursor.getInt(_cursorIndexOfLightMode);
            final int _tmpSelrenixTheme;
            _tmpSelrenixTheme = _cursor.getInt(_cursorIndexOfSelrenixTheme);
            final int _tmpWidgetTheme;
            _tmpWidgetTheme = _cursor.getInt(_cursorIndexOfWidgetTheme);
            final int _tmpAppTheme;
            _tmpAppTheme = _cursor.getInt(_cursorIndexOfAppTheme);
            final PinCodePrefs _tmpPinCodePrefs;
            // PinCodePrefs becomes null only when all five columns are NULL, matching the null
            // branch of the binders. Example: code NULL, both reminders NULL, unlockByFingerPrint
            // 0 and isAppLocked 0 still builds PinCodePrefs(null, null, null, false, false),
            // because the two zeros are not NULL.
            if ((_cursor.isNull(_cursorIndexOfCode) && _cursor.isNull(_cursorIndexOfReminderQuestion) && _cursor.isNull(_cursorIndexOfReminderAnswer) && _cursor.isNull(_cursorIndexOfUnlockByFingerPrint) && _cursor.isNull(_cursorIndexOfIsAppLocked))) {
              _tmpPinCodePrefs = null;
            } else {
              final String _tmpCode;
              // Each string column is checked for NULL on its own, so one set string and two NULL
              // strings map to one value and two nulls.
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
              }
              final String _tmpReminderQuestion;
              if (_cursor.isNull(_cursorIndexOfReminderQuestion)) {
                _tmpReminderQuestion = null;
              } else {
                _tmpReminderQuestion = _cursor.getString(_cursorIndexOfReminderQuestion);
              }
              final String _tmpReminderAnswer;
              if (_cursor.isNull(_cursorIndexOfReminderAnswer)) {
                _tmpReminderAnswer = null;
              } else {
                _tmpReminderAnswer = _cursor.getString(_cursorIndexOfReminderAnswer);
              }
              final boolean _tmpUnlockByFingerPrint;
              final int _tmp_4;
              // The two flags are read with getInt and no NULL check; the Cursor contract leaves
              // the result of getInt on a NULL column to the implementation.
              _tmp_4 = _cursor.getInt(_cursorIndexOfUnlockByFingerPrint);
              _tmpUnlockByFingerPrint = _tmp_4 != 0;
              final boolean _tmpIsAppLocked;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsAppLocked);
              _tmpIsAppLocked = _tmp_5 != 0;
              _tmpPinCodePrefs = new PinCodePrefs(_tmpCode,_tmpReminderQuestion,_tmpReminderAnswer,_tmpUnlockByFingerPrint,_tmpIsAppLocked);
            }
            // The constructor takes pinCodePrefs third, ahead of the background color, which is
            // not the order the columns are read in.
            _result = new Preferences(_tmpPrefId,_tmpNotesLayoutPreference,_tmpPinCodePrefs,_tmpDefaultBackgroundColor,_tmpAutoSyncEnabled,_tmpIsSelreNixEnabled,_tmpIsSplashHidden,_tmpLightMode,_tmpSelrenixTheme,_tmpWidgetTheme,_tmpAppTheme);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping throws. _statement is not released here because
          // the Flow runs it again on the next change.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the garbage collector finalizes this callable.
        _statement.release();
      }
    });
  }

  /**
   * Unlike getPreferences, this reader does no all-NULL check: a first row whose five columns are
   * all NULL still produces a PinCodePrefs with null strings and flags taken from getInt.
   */
  @Override
  public Flow<PinCodePrefs> getPinCodePrefs() {
    // Columns are read by position, so indices 0 to 4 must follow this SELECT list if it is
    // reordered.
    final String _sql = "SELECT code,reminderAnswer,reminderQuestion,unlockByFingerPrint,isAppLocked FROM preferences";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[]{"preferences"}, new Callable<PinCodePrefs>() {
      @Override
      public PinCodePrefs call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final PinCodePrefs _result;
          if (_cursor.moveToFirst()) {
            // Column order follows the SELECT: code, reminderAnswer, reminderQuestion
            final String _tmpCode;
            if (_cursor.isNull(0)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(0);
            }
            final String _tmpReminderAnswer;
            if (_cursor.isNull(1)) {
              _tmpReminderAnswer = null;
            } else {
              _tmpReminderAnswer = _cursor.getString(1);
            }
            final String _tmpReminderQuestion;
            if (_cursor.isNull(2)) {
              _tmpReminderQuestion = null;
            } else {
              _tmpReminderQuestion = _cursor.getString(2);
            }
            final boolean _tmpUnlockByFingerPrint;
            final int _tmp;
            // Index 3 is unlockByFingerPrint and index 4 is isAppLocked; both become true for any
            // non-zero value.
            _tmp = _cursor.getInt(3);
            _tmpUnlockByFingerPrint = _tmp != 0;
            final boolean _tmpIsAppLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(4);
            _tmpIsAppLocked = _tmp_1 != 0;
            // The constructor takes the question before the answer, so the value read at index 2
            // is passed second and the one read at index 1 third.
            _result = new PinCodePrefs(_tmpCode,_tmpReminderQuestion,_tmpReminderAnswer,_tmpUnlockByFingerPrint,_tmpIsAppLocked);
          } else {
            // An empty table makes the Flow emit null rather than a PinCodePrefs with empty
            // fields.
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

  /**
   * Writes 1 or 0 into isSelreNixEnabled on every row of preferences, then returns Unit.
   */
  @Override
  public Object setSelreNixEnabled(final boolean isSelreNixEnabled,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken and bound before the try block. The release in finally hands it
        // back after endTransaction(), on both the success and the failure path.
        final SupportSQLiteStatement _stmt = setSelreNixEnabledStatement.acquire();
        int _argIndex = 1;
        // The flag is bound as 1 or 0 before the transaction starts, as the read side expects.
        final int _tmp = isSelreNixEnabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setSelreNixEnabledStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Sets isAppLocked to 1 or 0 on every row. getPinCodePrefs and getPreferences emit again once
   * the table change is reported.
   */
  @Override
  public Object setAppLocked(final boolean isAppLocked, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = setAppLockedStatement.acquire();
        int _argIndex = 1;
        final int _tmp = isAppLocked ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setAppLockedStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Stores the given int in appTheme on every row without checking its range.
   */
  @Override
  public Object setAppTheme(final int appTheme, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = setAppThemeStatement.acquire();
        int _argIndex = 1;
        // The int widens to long for bindLong, so every int value, negatives included, is stored
        // unchanged.
        _stmt.bindLong(_argIndex, appTheme);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setAppThemeStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Stores the int in defaultBackgroundColor on every row; getDefaultBackgroundColor then emits
   * the new value.
   */
  @Override
  public Object setDefaultBackgroundColor(final int defaultBackgroundColor,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = setDefaultBackgroundColorStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, defaultBackgroundColor);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setDefaultBackgroundColorStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Emits a nullable Integer: null when the table is empty or when the first row's
   * defaultBackgroundColor is NULL, otherwise that int.
   */
  @Override
  public Flow<Integer> getDefaultBackgroundColor() {
    final String _sql = "SELECT defaultBackgroundColor FROM preferences";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[]{"preferences"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            // Unlike the boolean reads, this column is checked for NULL, so a stored NULL reaches
            // collectors as null and not as 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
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

  /**
   * Writes code on every row. A null argument clears it, and the other PinCodePrefs columns are
   * left as they are.
   */
  @Override
  public Object setCode(final String code, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = setCodeStatement.acquire();
        int _argIndex = 1;
        // With code set to NULL, getPreferences still builds a PinCodePrefs if any of the other
        // four columns is not NULL.
        if (code == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, code);
        }
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setCodeStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Stores lightMode as the given int on every row, with no range check.
   */
  @Override
  public Object setLightMode(final int lightMode, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = setLightModeStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, lightMode);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setLightModeStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Writes 1 or 0 into unlockByFingerPrint on every row, including rows whose PinCodePrefs columns
   * were all NULL, after which getPreferences returns a non-null PinCodePrefs for them.
   */
  @Override
  public Object setUnlockByFingerPrint(final boolean unlockByFingerPrint,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = setUnlockByFingerPrintStatement.acquire();
        int _argIndex = 1;
        final int _tmp = unlockByFingerPrint ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setUnlockByFingerPrintStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Writes 1 or 0 into isAutoSyncEnabled on every row.
   */
  @Override
  public Object setAutoSyncEnabled(final boolean autoSyncEnabled,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = setAutoSyncEnabledStatement.acquire();
        int _argIndex = 1;
        final int _tmp = autoSyncEnabled ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setAutoSyncEnabledStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Stores widgetTheme as the given int on every row.
   */
  @Override
  public Object setWidgetTheme(final int widgetTheme, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = setWidgetThemeStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, widgetTheme);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setWidgetThemeStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Stores selrenixTheme as the given int on every row; the value is not checked.
   */
  @Override
  public Object setSelrenixTheme(final int selrenixTheme,
      Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = setSelrenixThemeStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, selrenixTheme);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          setSelrenixThemeStatement.release(_stmt);
        }
      }
    }, (arg1));
  }

  /**
   * Emits the layout of the first row, or null when the table is empty. The column is read with
   * getInt and passed to the converter without a NULL check.
   */
  @Override
  public Flow<NotesLayoutPreference> getNotesLayoutPreference() {
    final String _sql = "SELECT notesLayoutPreference FROM preferences";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(database, false, new String[]{"preferences"}, new Callable<NotesLayoutPreference>() {
      @Override
      public NotesLayoutPreference call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final NotesLayoutPreference _result;
          if(_cursor.moveToFirst()) {
            final NotesLayoutPreference _tmp;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(0);
            // The same converter that wrote the value in the binders turns the integer back into
            // the enum.
            _tmp = converter.toNotesLayoutPreference(_tmp_1);
            _result = _tmp;
          } else {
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
