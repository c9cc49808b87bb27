/*
 * Defines the app's SQLite schema for Room: ten app tables plus room_master_table, with code to
 * create, drop, check and empty them, and one lazily built DAO object per data area. Room calls
 * createOpenHelper, whose RoomOpenHelper callback runs createAllTables on a new file, checks every
 * table in onValidateSchema, and on open stores the connection and starts the invalidation
 * tracker. createInvalidationTracker lists the same table names, so observers are told when any of
 * them changes. The DAO getters share this instance as their lock and pass it to each DAO they
 * build. clearAllTables refuses to run on the main thread and empties every table in one
 * transaction.
 */
package pl.weldevo.notepad.core.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.category.CategoryDao;
import app.category.CategoryDaoImpl;
import app.font.cache.FontDao;
import app.font.cache.FontDaoImpl;
import migration.MigrationStateDao;
import migration.MigrationStateDaoImpl;
import app.notebackground.NoteBackgroundDao;
import app.notebackground.NoteBackgroundRepository;
import app.notes.dao.ItemDao;
import app.notes.dao.ItemDaoImpl;
import app.notes.dao.ResourceDao;
import app.notes.dao.ResourceDao2;
import app.preferences.data.PreferencesDao;
import app.preferences.data.PreferencesDaoImpl;
import recordings.db.RecordDao;
import recordings.db.RecordDaoImpl;
import reward.RewardResourceDao;
import reward.RewardResourceDaoImpl;

/**
 * Extends NotepadDatabase with its DAO getters and the hooks RoomDatabase calls while it is built:
 * createOpenHelper, createInvalidationTracker, clearAllTables and the auto-migration and
 * type-converter lookups.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotepadDatabase_Impl extends NotepadDatabase {
  // Each DAO field starts null and is set once, inside a synchronized block in its getter.
  // volatile lets the unlocked first read in the getter see a fully built object written by
  // another thread.
  private volatile RecordDao _recordDao;

  private volatile ItemDao _itemDao;

  private volatile RewardResourceDao _rewardResourceDao;

  // Holds a ResourceDao2 instance, which getResourceDao builds for the ResourceDao type.
  private volatile ResourceDao _resourceDao;

  private volatile PreferencesDao _preferencesDao;

  // Despite its name, this field is typed as NoteBackgroundRepository; getNoteBackgroundRepository
  // fills it with a NoteBackgroundDao.
  private volatile NoteBackgroundRepository _noteBackgroundDao;

  private volatile MigrationStateDao _migrationStateDao;

  private volatile FontDao _fontDao;

  private volatile CategoryDao _categoryDao;

  // Double-checked lazy init: the fast path returns the cached object without locking, and only
  // the first callers contend for the lock on this database.
  @Override
  public NoteBackgroundRepository getNoteBackgroundRepository() {
    if (_noteBackgroundDao != null) {
      return _noteBackgroundDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the object while this
        // one waited. Without the check, two instances could exist and callers could hold
        // different ones.
        if(_noteBackgroundDao == null) {
          _noteBackgroundDao = new NoteBackgroundDao(this);
        }
        // Returned inside the block so the value read is the one this thread saw while holding the
        // lock.
        return _noteBackgroundDao;
      }
    }
  }

  // Same lazy pattern: after the first call every caller gets the one CategoryDaoImpl built around
  // this database.
  @Override
  public CategoryDao getCategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDaoImpl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Same pattern for fonts; the FontDaoImpl is built on the first call only.
  @Override
  public FontDao getFontDao() {
    if (_fontDao != null) {
      return _fontDao;
    } else {
      synchronized(this) {
        if(_fontDao == null) {
          _fontDao = new FontDaoImpl(this);
        }
        return _fontDao;
      }
    }
  }

  // Same pattern; ItemDaoImpl is constructed with this database on the first call and reused
  // afterwards.
  @Override
  public ItemDao getItemDao() {
    if (_itemDao != null) {
      return _itemDao;
    } else {
      synchronized(this) {
        if(_itemDao == null) {
          _itemDao = new ItemDaoImpl(this);
        }
        return _itemDao;
      }
    }
  }

  // Same pattern for MigrationStateDaoImpl.
  @Override
  public MigrationStateDao getMigrationStateDao() {
    if (_migrationStateDao != null) {
      return _migrationStateDao;
    } else {
      synchronized(this) {
        if(_migrationStateDao == null) {
          _migrationStateDao = new MigrationStateDaoImpl(this);
        }
        return _migrationStateDao;
      }
    }
  }

  // Same pattern for PreferencesDaoImpl.
  @Override
  public PreferencesDao getPreferencesDao() {
    if (_preferencesDao != null) {
      return _preferencesDao;
    } else {
      synchronized(this) {
        if(_preferencesDao == null) {
          _preferencesDao = new PreferencesDaoImpl(this);
        }
        return _preferencesDao;
      }
    }
  }

  // Same pattern for RecordDaoImpl.
  @Override
  public RecordDao getRecordDao() {
    if (_recordDao != null) {
      return _recordDao;
    } else {
      synchronized(this) {
        if(_recordDao == null) {
          _recordDao = new RecordDaoImpl(this);
        }
        return _recordDao;
      }
    }
  }

  // Same pattern, but the object built is a ResourceDao2, matching the converter entry in
  // getRequiredTypeConverters.
  @Override
  public ResourceDao getResourceDao() {
    if (_resourceDao != null) {
      return _resourceDao;
    } else {
      synchronized(this) {
        if(_resourceDao == null) {
          _resourceDao = new ResourceDao2(this);
        }
        return _resourceDao;
      }
    }
  }

  // The getter name differs from the field and type, but it uses the same lazy pattern to build a
  // RewardResourceDaoImpl.
  @Override
  public RewardResourceDao getRewardDao() {
    if (_rewardResourceDao != null) {
      return _rewardResourceDao;
    } else {
      synchronized(this) {
        if(_rewardResourceDao == null) {
          _rewardResourceDao = new RewardResourceDaoImpl(this);
        }
        return _rewardResourceDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table here is an FTS shadow table and the schema defines no
    // views, so the tracker maps nothing beyond the plain tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created table names exactly, including the lowercase backgrounds
    // and categories, because the tracker finds tables by these strings. A table created below but
    // left off this list would not notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Record","Item","RewardResource","Resource","ItemWithRecordCrossRef","Preferences","backgrounds","MigrationState","Font","categories");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 45, which RoomOpenHelper compares with the file's
    // stored version to choose between create, upgrade and open. The two strings after the
    // delegate are the identity hash and the legacy hash. The first must equal the value written
    // into room_master_table below, or opening the file is rejected as a schema mismatch.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(45) {
      // Runs on a database file with no tables yet. IF NOT EXISTS makes each statement a no-op
      // when the table is already there, so running it again keeps existing rows.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Record rows refer to itemId with no declared foreign key, so SQLite does not cascade or
        // block when an Item is deleted; any cleanup has to happen in DAO code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Record` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `sizeString` TEXT NOT NULL, `duration` INTEGER NOT NULL, `length` TEXT NOT NULL, `date` TEXT NOT NULL, `shortDate` TEXT NOT NULL)");
        // Item has 22 columns. Only serializedNote, font, decorationPath, emoticonPath,
        // stickerPath, categoryId, checklistItems and text may be NULL, and onValidateSchema must
        // list the same nullability for each of them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `categoryPosition` INTEGER NOT NULL, `hiddenPosition` INTEGER NOT NULL, `serializedNote` TEXT, `spansNote` TEXT NOT NULL, `font` TEXT, `backgroundColor` INTEGER NOT NULL, `decorationPath` TEXT, `emoticonPath` TEXT, `stickerPath` TEXT, `whenToRemind` INTEGER NOT NULL, `isLockedByUser` INTEGER NOT NULL, `isHidden` INTEGER NOT NULL, `tags` TEXT NOT NULL, `title` TEXT NOT NULL, `createTimeMs` INTEGER NOT NULL, `modificationTimeMs` INTEGER NOT NULL, `state` INTEGER NOT NULL, `categoryId` INTEGER, `checklistItems` TEXT, `text` TEXT)");
        // Non-unique index on categoryId, so filtering Item rows by category need not scan the
        // whole table; onValidateSchema expects this exact name and column.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Item_categoryId` ON `Item` (`categoryId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RewardResource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFree` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `path` TEXT NOT NULL, `resourceType` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `resourceType` INTEGER NOT NULL)");
        // Join table between Item ids and Record ids. The composite key (id, record_id) rejects a
        // duplicate pair, and it carries no foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ItemWithRecordCrossRef` (`id` INTEGER NOT NULL, `record_id` INTEGER NOT NULL, PRIMARY KEY(`id`, `record_id`))");
        // The composite key already serves lookups that start with id; this separate index covers
        // lookups by record_id alone.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ItemWithRecordCrossRef_record_id` ON `ItemWithRecordCrossRef` (`record_id`)");
        // prefId is a plain INTEGER primary key without AUTOINCREMENT, so whoever inserts chooses
        // the id, and a second insert with the same prefId conflicts instead of adding a row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Preferences` (`prefId` INTEGER NOT NULL, `notesLayoutPreference` INTEGER NOT NULL, `defaultBackgroundColor` INTEGER NOT NULL, `isAutoSyncEnabled` INTEGER NOT NULL, `isSelreNixEnabled` INTEGER NOT NULL, `isSplashHidden` INTEGER NOT NULL, `lightMode` INTEGER NOT NULL, `selrenixTheme` INTEGER NOT NULL, `widgetTheme` INTEGER NOT NULL, `appTheme` INTEGER NOT NULL, `code` TEXT, `reminderQuestion` TEXT, `reminderAnswer` TEXT, `unlockByFingerPrint` INTEGER, `isAppLocked` INTEGER, PRIMARY KEY(`prefId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `backgrounds` (`bgId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorValue` INTEGER NOT NULL, `isPremiumColor` INTEGER NOT NULL, `isLockedColor` INTEGER NOT NULL, `picPath` TEXT, `isPremiumPicture` INTEGER, `isLockedPic` INTEGER)");
        // Like Preferences, MigrationState is keyed by a caller-chosen migId, and all its flag
        // columns are NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MigrationState` (`migId` INTEGER NOT NULL, `itemsMigrated` INTEGER NOT NULL, `recordsMigrated` INTEGER NOT NULL, `initDone` INTEGER NOT NULL, `pinMigrated` INTEGER NOT NULL, `backgroundsUpdated` INTEGER NOT NULL, PRIMARY KEY(`migId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Font` (`fontId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isPremium` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `title` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `removed` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL)");
        // room_master_table is not one of the app tables and is left out of the invalidation
        // tracker, the drop list and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id keeps exactly one row, so the stored hash is
        // overwritten each time this runs. The hash text must stay identical to the identity hash
        // passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e91361b98794acd2542560ec43bf065')");
      }

      // Used for destructive migration: it drops the ten app tables, and SQLite removes their
      // indexes with them, before Room recreates them through createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Record`");
        _db.execSQL("DROP TABLE IF EXISTS `Item`");
        _db.execSQL("DROP TABLE IF EXISTS `RewardResource`");
        _db.execSQL("DROP TABLE IF EXISTS `Resource`");
        _db.execSQL("DROP TABLE IF EXISTS `ItemWithRecordCrossRef`");
        _db.execSQL("DROP TABLE IF EXISTS `Preferences`");
        _db.execSQL("DROP TABLE IF EXISTS `backgrounds`");
        _db.execSQL("DROP TABLE IF EXISTS `MigrationState`");
        _db.execSQL("DROP TABLE IF EXISTS `Font`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        // mCallbacks can be null when no callbacks were registered, so every callback loop checks
        // for null first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Only forwards to registered callbacks. The tables already exist, because createAllTables
      // runs before this hook for a new file.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is set up so that code reached from
        // internalInitInvalidationTracker and from the user callbacks can already use mDatabase.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Empty: nothing has to happen before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {

      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // After any migration, removes the FTS content sync triggers that DBUtil manages, so none
        // left by an earlier schema stay attached.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table, builds the expected TableInfo (columns, foreign keys, indexes), reads the
      // real one from the file with TableInfo.read and compares the two. It stops at the first
      // table that differs and returns invalid with an Expected/Found text, so a file with two
      // broken tables reports only the first in this order.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 10 matches the ten Record columns. Each Column gives name, declared type, NOT
        // NULL flag and primary-key position (1 for the key, 0 for the rest), with no default
        // value.
        final HashMap<String, TableInfo.Column> _columnsRecord = new HashMap<String, TableInfo.Column>(10);
        _columnsRecord.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("sizeString", new TableInfo.Column("sizeString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("length", new TableInfo.Column("length", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecord.put("shortDate", new TableInfo.Column("shortDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecord = new TableInfo("Record", _columnsRecord, _foreignKeysRecord, _indicesRecord);
        // Reads what the file actually holds; equals below then compares columns, foreign keys and
        // indexes as a whole.
        final TableInfo _existingRecord = TableInfo.read(_db, "Record");
        // A mismatch here usually means a migration left Record different from its CREATE
        // statement. The returned message embeds both table descriptions for diagnosis.
        if (! _infoRecord.equals(_existingRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "Record(pl.weldevo.notepad.features.recordings.data.local.model.RecordCached).\n"
                  + " Expected:\n" + _infoRecord + "\n"
                  + " Found:\n" + _existingRecord);
        }
        // 22 entries, matching the Item CREATE statement. A column added there but not here, or
        // the reverse, makes validation fail for every existing install.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(22);
        _columnsItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("categoryPosition", new TableInfo.Column("categoryPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("hiddenPosition", new TableInfo.Column("hiddenPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("serializedNote", new TableInfo.Column("serializedNote", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("spansNote", new TableInfo.Column("spansNote", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("font", new TableInfo.Column("font", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("backgroundColor", new TableInfo.Column("backgroundColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("decorationPath", new TableInfo.Column("decorationPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("emoticonPath", new TableInfo.Column("emoticonPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("stickerPath", new TableInfo.Column("stickerPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("whenToRemind", new TableInfo.Column("whenToRemind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("isLockedByUser", new TableInfo.Column("isLockedByUser", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("isHidden", new TableInfo.Column("isHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("createTimeMs", new TableInfo.Column("createTimeMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("modificationTimeMs", new TableInfo.Column("modificationTimeMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("checklistItems", new TableInfo.Column("checklistItems", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(1);
        // Expected index: not unique, on categoryId ascending. It must match the CREATE INDEX
        // statement by name and column.
        _indicesItem.add(new TableInfo.Index("index_Item_categoryId", false, Arrays.asList("categoryId"), Arrays.asList("ASC")));
        final TableInfo _infoItem = new TableInfo("Item", _columnsItem, _foreignKeysItem, _indicesItem);
        final TableInfo _existingItem = TableInfo.read(_db, "Item");
        if (! _infoItem.equals(_existingItem)) {
          return new RoomOpenHelper.ValidationResult(false, "Item(pl.weldevo.notepad.features.addEditNote.data.local.model.ItemCached).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        final HashMap<String, TableInfo.Column> _columnsRewardResource = new HashMap<String, TableInfo.Column>(5);
        _columnsRewardResource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardResource.put("isFree", new TableInfo.Column("isFree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardResource.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardResource.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRewardResource.put("resourceType", new TableInfo.Column("resourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRewardResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRewardResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRewardResource = new TableInfo("RewardResource", _columnsRewardResource, _foreignKeysRewardResource, _indicesRewardResource);
        final TableInfo _existingRewardResource = TableInfo.read(_db, "RewardResource");
        if (! _infoRewardResource.equals(_existingRewardResource)) {
          return new RoomOpenHelper.ValidationResult(false, "RewardResource(pl.weldevo.notepad.features.reward.data.local.model.RewardResourceCached).\n"
                  + " Expected:\n" + _infoRewardResource + "\n"
                  + " Found:\n" + _existingRewardResource);
        }
        final HashMap<String, TableInfo.Column> _columnsResource = new HashMap<String, TableInfo.Column>(4);
        _columnsResource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResource.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResource.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResource.put("resourceType", new TableInfo.Column("resourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResource = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResource = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResource = new TableInfo("Resource", _columnsResource, _foreignKeysResource, _indicesResource);
        final TableInfo _existingResource = TableInfo.read(_db, "Resource");
        if (! _infoResource.equals(_existingResource)) {
          return new RoomOpenHelper.ValidationResult(false, "Resource(pl.weldevo.notepad.features.addEditNote.data.local.model.ResourceCached).\n"
                  + " Expected:\n" + _infoResource + "\n"
                  + " Found:\n" + _existingResource);
        }
        // Both key columns carry a primary-key position: id is 1 and record_id is 2, which mirrors
        // PRIMARY KEY(`id`, `record_id`). Swapping them would fail validation.
        final HashMap<String, TableInfo.Column> _columnsItemWithRecordCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsItemWithRecordCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemWithRecordCrossRef.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemWithRecordCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemWithRecordCrossRef = new HashSet<TableInfo.Index>(1);
        // The record_id index is expected here as well, non-unique and ascending.
        _indicesItemWithRecordCrossRef.add(new TableInfo.Index("index_ItemWithRecordCrossRef_record_id", false, Arrays.asList("record_id"), Arrays.asList("ASC")));
        final TableInfo _infoItemWithRecordCrossRef = new TableInfo("ItemWithRecordCrossRef", _columnsItemWithRecordCrossRef, _foreignKeysItemWithRecordCrossRef, _indicesItemWithRecordCrossRef);
        final TableInfo _existingItemWithRecordCrossRef = TableInfo.read(_db, "ItemWithRecordCrossRef");
        if (! _infoItemWithRecordCrossRef.equals(_existingItemWithRecordCrossRef)) {
          return new RoomOpenHelper.ValidationResult(false, "ItemWithRecordCrossRef(pl.weldevo.notepad.features.addEditNote.data.local.model.ItemWithRecordCrossRef).\n"
                  + " Expected:\n" + _infoItemWithRecordCrossRef + "\n"
                  + " Found:\n" + _existingItemWithRecordCrossRef);
        }
        // 15 columns. code, reminderQuestion, reminderAnswer, unlockByFingerPrint and isAppLocked
        // are nullable, matching the CREATE statement, while the other ten are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPreferences = new HashMap<String, TableInfo.Column>(15);
        _columnsPreferences.put("prefId", new TableInfo.Column("prefId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("notesLayoutPreference", new TableInfo.Column("notesLayoutPreference", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("defaultBackgroundColor", new TableInfo.Column("defaultBackgroundColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("isAutoSyncEnabled", new TableInfo.Column("isAutoSyncEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("isSelreNixEnabled", new TableInfo.Column("isSelreNixEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("isSplashHidden", new TableInfo.Column("isSplashHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("lightMode", new TableInfo.Column("lightMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("selrenixTheme", new TableInfo.Column("selrenixTheme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("widgetTheme", new TableInfo.Column("widgetTheme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("appTheme", new TableInfo.Column("appTheme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("reminderQuestion", new TableInfo.Column("reminderQuestion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("reminderAnswer", new TableInfo.Column("reminderAnswer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("unlockByFingerPrint", new TableInfo.Column("unlockByFingerPrint", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPreferences.put("isAppLocked", new TableInfo.Column("isAppLocked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreferences = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreferences = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPreferences = new TableInfo("Preferences", _columnsPreferences, _foreignKeysPreferences, _indicesPreferences);
        final TableInfo _existingPreferences = TableInfo.read(_db, "Preferences");
        if (! _infoPreferences.equals(_existingPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "Preferences(pl.weldevo.notepad.features.preferences.domain.model.Preferences).\n"
                  + " Expected:\n" + _infoPreferences + "\n"
                  + " Found:\n" + _existingPreferences);
        }
        // The backgrounds table has three nullable columns (picPath, isPremiumPicture,
        // isLockedPic); the colour columns are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsBackgrounds = new HashMap<String, TableInfo.Column>(7);
        _columnsBackgrounds.put("bgId", new TableInfo.Column("bgId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgrounds.put("colorValue", new TableInfo.Column("colorValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgrounds.put("isPremiumColor", new TableInfo.Column("isPremiumColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgrounds.put("isLockedColor", new TableInfo.Column("isLockedColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgrounds.put("picPath", new TableInfo.Column("picPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgrounds.put("isPremiumPicture", new TableInfo.Column("isPremiumPicture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBackgrounds.put("isLockedPic", new TableInfo.Column("isLockedPic", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBackgrounds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBackgrounds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBackgrounds = new TableInfo("backgrounds", _columnsBackgrounds, _foreignKeysBackgrounds, _indicesBackgrounds);
        final TableInfo _existingBackgrounds = TableInfo.read(_db, "backgrounds");
        if (! _infoBackgrounds.equals(_existingBackgrounds)) {
          return new RoomOpenHelper.ValidationResult(false, "backgrounds(pl.weldevo.notepad.features.addEditNote.background.data.local.model.NoteBackgroundCached).\n"
                  + " Expected:\n" + _infoBackgrounds + "\n"
                  + " Found:\n" + _existingBackgrounds);
        }
        // Six columns, with migId as primary key position 1 and five NOT NULL integer flags.
        final HashMap<String, TableInfo.Column> _columnsMigrationState = new HashMap<String, TableInfo.Column>(6);
        _columnsMigrationState.put("migId", new TableInfo.Column("migId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrationState.put("itemsMigrated", new TableInfo.Column("itemsMigrated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrationState.put("recordsMigrated", new TableInfo.Column("recordsMigrated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrationState.put("initDone", new TableInfo.Column("initDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrationState.put("pinMigrated", new TableInfo.Column("pinMigrated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMigrationState.put("backgroundsUpdated", new TableInfo.Column("backgroundsUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMigrationState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMigrationState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMigrationState = new TableInfo("MigrationState", _columnsMigrationState, _foreignKeysMigrationState, _indicesMigrationState);
        final TableInfo _existingMigrationState = TableInfo.read(_db, "MigrationState");
        if (! _infoMigrationState.equals(_existingMigrationState)) {
          return new RoomOpenHelper.ValidationResult(false, "MigrationState(pl.weldevo.notepad.features.lock.data.local.model.MigrationState).\n"
                  + " Expected:\n" + _infoMigrationState + "\n"
                  + " Found:\n" + _existingMigrationState);
        }
        // Three columns; fontId is the autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsFont = new HashMap<String, TableInfo.Column>(3);
        _columnsFont.put("fontId", new TableInfo.Column("fontId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFont.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFont = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFont = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFont = new TableInfo("Font", _columnsFont, _foreignKeysFont, _indicesFont);
        final TableInfo _existingFont = TableInfo.read(_db, "Font");
        if (! _infoFont.equals(_existingFont)) {
          return new RoomOpenHelper.ValidationResult(false, "Font(pl.weldevo.notepad.features.addEditNote.font.data.local.model.FontCached).\n"
                  + " Expected:\n" + _infoFont + "\n"
                  + " Found:\n" + _existingFont);
        }
        // The local names say Category, but the table checked is categories; the string passed to
        // TableInfo and read must match the created table name.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(6);
        _columnsCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("removed", new TableInfo.Column("removed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("categories", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "categories");
        if (! _infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(pl.weldevo.notepad.features.category.data.local.model.CategoryCached).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Reached only when all ten tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e91361b98794acd2542560ec43bf065", "c170eaab950041d78a868fe22d7748cc");
    // A null configuration.name gives an in-memory database, as with SQLiteOpenHelper; otherwise
    // it names the database file. The callback is the RoomOpenHelper built above, so its create,
    // upgrade, validate and open steps run whenever the helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the SQLite implementation behind the
    // helper is chosen by whoever built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties every table in one transaction, then checkpoints and compacts the file.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    // Opens the file for writing, running RoomOpenHelper's create, upgrade and validation steps
    // first if this is the first access.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses RoomDatabase's transaction methods rather than the raw connection's, so Room's own
      // bookkeeping around writes runs too.
      super.beginTransaction();
      // No table declares foreign keys, so the DELETE order does not matter.
      _db.execSQL("DELETE FROM `Record`");
      // DELETE FROM leaves the sqlite_sequence counters of AUTOINCREMENT tables untouched. If the
      // last Item id was 57, the first Item inserted after clearing gets id 58, not 1.
      _db.execSQL("DELETE FROM `Item`");
      _db.execSQL("DELETE FROM `RewardResource`");
      _db.execSQL("DELETE FROM `Resource`");
      _db.execSQL("DELETE FROM `ItemWithRecordCrossRef`");
      _db.execSQL("DELETE FROM `Preferences`");
      _db.execSQL("DELETE FROM `backgrounds`");
      _db.execSQL("DELETE FROM `MigrationState`");
      _db.execSQL("DELETE FROM `Font`");
      _db.execSQL("DELETE FROM `categories`");
      // If any DELETE throws, this is skipped and endTransaction rolls every delete back, leaving
      // all tables as they were.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, whether it committed or not, before the checkpoint and VACUUM
      // steps.
      super.endTransaction();
      // Forces a full WAL checkpoint so that deleted pages reach the main file before compaction;
      // the returned cursor is closed right away because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns an empty list, so no automatic migrations are registered here.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Empty, so Room requires no AutoMigrationSpec instances when the database is built.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  // Maps each DAO type to the converter classes its implementation reports needing, so Room can
  // check while building the database that any converter instances required were provided.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ItemDao.class, ItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RewardResourceDao.class, RewardResourceDaoImpl.getRequiredConverters());
    // Keyed by the ResourceDao interface but asks ResourceDao2, the class getResourceDao builds,
    // for its converters.
    _typeConvertersMap.put(ResourceDao.class, ResourceDao2.getRequiredConverters());
    _typeConvertersMap.put(PreferencesDao.class, PreferencesDaoImpl.getRequiredConverters());
    // Keyed by NoteBackgroundRepository, the type getNoteBackgroundRepository returns, and it
    // takes the converters from NoteBackgroundDao, the class actually built.
    _typeConvertersMap.put(NoteBackgroundRepository.class, NoteBackgroundDao.getRequiredConverters());
    _typeConvertersMap.put(MigrationStateDao.class, MigrationStateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(FontDao.class, FontDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
