/*
 * Room's database class for a notepad app: it creates, validates and drops ten SQLite tables, and
 * it hands out the DAO objects that query them. createOpenHelper wraps a RoomOpenHelper delegate
 * in the SQLite open helper that Room uses to open the file. That delegate creates every table on
 * a fresh install, drops them on a destructive migration, and checks the on-disk schema against
 * hard-coded TableInfo descriptions after open or migration. createInvalidationTracker lists the
 * same tables so observers learn about writes. Each DAO accessor builds its implementation once,
 * lazily, with double-checked locking on the instance.
 */
package pl.weldevo.notepad.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.weldevo.notepad.font.FontDao;
import pl.weldevo.notepad.font.FontDaoImpl;
import pl.weldevo.notepad.room.dao.BackgroundDaoImpl;
import pl.weldevo.notepad.room.dao.DecorationDao;
import pl.weldevo.notepad.room.dao.DecorationDaoImpl;
import pl.weldevo.notepad.room.dao.ItemDao;
import pl.weldevo.notepad.room.dao.ItemDao2;
import pl.weldevo.notepad.room.dao.ItemDaoImpl;
import pl.weldevo.notepad.room.dao.ItemWithRecordDaoImpl;
import pl.weldevo.notepad.room.dao.MigrationStateDaoImpl;
import pl.weldevo.notepad.room.dao.PreferencesDao;
import pl.weldevo.notepad.room.dao.PreferencesDaoImpl;
import pl.weldevo.notepad.room.dao.RecordDao;
import pl.weldevo.notepad.room.dao.RecordDao2;
import pl.weldevo.notepad.room.dao.RecordDaoImpl;
import pl.weldevo.notepad.room.dao.ResourceDao;
import pl.weldevo.notepad.room.dao.ResourceDaoImpl;
import pl.weldevo.notepad.room.dao.RewardResourceDao;

/**
 * Concrete subclass of NotepadDatabase that Room instantiates. Every DAO it returns is built with
 * this instance, so those DAOs share its open helper and invalidation tracker.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotepadDatabase_Impl extends NotepadDatabase {
    // Each volatile field caches one DAO for the life of this database. volatile lets the
    // unsynchronized first read in an accessor see a fully built object once another thread has
    // published it inside the lock. This one holds the ItemDao2 built from ItemDaoImpl and
    // returned by itemDao2().
    private volatile ItemDao2 itemDao;

    // Holds the RecordDaoImpl returned by recordDao(); stays null until that method is first
    // called.
    private volatile RecordDao recordDao;

    // Holds the ItemDao built from ResourceDaoImpl; it is filled and returned only by itemDao().
    private volatile ItemDao resourceDao;

    // Holds the DecorationDaoImpl returned by decorationDao().
    private volatile DecorationDao decorationDao;

    // Holds the PreferencesDao built from ItemWithRecordDaoImpl; it is filled and returned only by
    // preferencesDao().
    private volatile PreferencesDao itemWithRecordDao;

    // Holds the RecordDao2 built from PreferencesDaoImpl; it is filled and returned only by
    // recordDao2().
    private volatile RecordDao2 preferencesDao;

    // Holds the RewardResourceDao built from MigrationStateDaoImpl; it is filled and returned only
    // by rewardResourceDao().
    private volatile RewardResourceDao migrationStateDao;

    // Holds the ResourceDao built from BackgroundDaoImpl; it is filled and returned only by
    // resourceDao().
    private volatile ResourceDao backgroundDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The argument 35 is the schema version handed to Room. The first trailing string must
        // equal the identity hash that createAllTables stores in room_master_table, because
        // RoomOpenHelper compares the stored value with it when it opens an existing file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(35) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs only on a fresh database. IF NOT EXISTS keeps a rerun from failing on
                // tables that already exist. Every column's type and NOT NULL flag here must match
                // the expected TableInfo in onValidateSchema, or the very next validation fails.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Record` (`record_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemId` INTEGER NOT NULL, `path` TEXT NOT NULL, `name` TEXT NOT NULL, `size` INTEGER NOT NULL, `sizeString` TEXT NOT NULL, `duration` INTEGER NOT NULL, `length` TEXT NOT NULL, `date` TEXT NOT NULL, `shortDate` TEXT NOT NULL)");
                // The columns font, decorationPath, emoticonPath, stickerPath, checklistItems and
                // text have no NOT NULL and may hold NULL. onValidateSchema marks exactly these as
                // not-null false.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `position` INTEGER NOT NULL, `spansNote` TEXT NOT NULL, `font` TEXT, `backgroundColor` INTEGER NOT NULL, `decorationPath` TEXT, `emoticonPath` TEXT, `stickerPath` TEXT, `whenToRemind` INTEGER NOT NULL, `isLockedByUser` INTEGER NOT NULL, `tags` TEXT NOT NULL, `title` TEXT NOT NULL, `createTimeMs` INTEGER NOT NULL, `modificationTimeMs` INTEGER NOT NULL, `state` INTEGER NOT NULL, `checklistItems` TEXT, `text` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RewardResource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isFree` INTEGER NOT NULL, `isLocked` INTEGER NOT NULL, `path` TEXT NOT NULL, `resourceType` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Resource` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `itemId` INTEGER NOT NULL, `resourceType` INTEGER NOT NULL)");
                // Composite primary key (id, record_id): a pair may appear only once, but one id
                // can link to many record_ids and one record_id to many ids.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ItemWithRecordCrossRef` (`id` INTEGER NOT NULL, `record_id` INTEGER NOT NULL, PRIMARY KEY(`id`, `record_id`))");
                // The primary key's index starts with id, so lookups by record_id alone would not
                // use it. This separate non-unique index covers those lookups and is also expected
                // by onValidateSchema.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_ItemWithRecordCrossRef_record_id` ON `ItemWithRecordCrossRef` (`record_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Decoration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `buttonPath` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preferences` (`prefId` INTEGER NOT NULL, `notesLayoutPreference` INTEGER NOT NULL, `defaultBackgroundColor` INTEGER NOT NULL, `isAutoSyncEnabled` INTEGER NOT NULL, `code` TEXT, `reminderQuestion` TEXT, `reminderAnswer` TEXT, `unlockByFingerPrint` INTEGER, `isAppLocked` INTEGER, PRIMARY KEY(`prefId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `backgrounds` (`bgId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `colorValue` INTEGER NOT NULL, `isPremiumColor` INTEGER NOT NULL, `isLockedColor` INTEGER NOT NULL, `picPath` TEXT, `isPremiumPicture` INTEGER, `isLockedPic` INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MigrationState` (`migId` INTEGER NOT NULL, `itemsMigrated` INTEGER NOT NULL, `recordsMigrated` INTEGER NOT NULL, `initDone` INTEGER NOT NULL, `pinMigrated` INTEGER NOT NULL, `backgroundsUpdated` INTEGER NOT NULL, PRIMARY KEY(`migId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Font` (`fontId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `isPremium` INTEGER NOT NULL)");
                // Room's bookkeeping table. It must exist before the hash row is written and is
                // not dropped by dropAllTables.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps exactly one row under this fixed id, holding the
                // identity hash used for later schema checks.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2b8143bd79aee23d0760b89cb891db1b')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The tables declare no foreign keys, so the drop order does not matter.
                // room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `Record`");
                db.execSQL("DROP TABLE IF EXISTS `Item`");
                db.execSQL("DROP TABLE IF EXISTS `RewardResource`");
                db.execSQL("DROP TABLE IF EXISTS `Resource`");
                db.execSQL("DROP TABLE IF EXISTS `ItemWithRecordCrossRef`");
                db.execSQL("DROP TABLE IF EXISTS `Decoration`");
                db.execSQL("DROP TABLE IF EXISTS `Preferences`");
                db.execSQL("DROP TABLE IF EXISTS `backgrounds`");
                db.execSQL("DROP TABLE IF EXISTS `MigrationState`");
                db.execSQL("DROP TABLE IF EXISTS `Font`");
                // mCallbacks is null when no callbacks were registered with the builder. Callbacks
                // run after every table is gone, so they see an empty schema.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Tables are already created by this point. This only forwards the event to
                // registered callbacks, in registration order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before the invalidation tracker is initialized and before
                // user callbacks run, since both may work on the open connection.
                mDatabase = db;
                // Sets up the tracker's triggers and state on this connection, so writes to the
                // tables listed in createInvalidationTracker are observed from now on.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Left empty: nothing has to happen before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                // Runs after migrations, before validation. It removes any leftover FTS sync
                // triggers so that stale triggers do not survive a migration.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Builds the expected TableInfo for each table, reads the real one with
            // TableInfo.read, and stops at the first table that differs. The checks run in this
            // order: Record, Item, RewardResource, Resource, ItemWithRecordCrossRef, Decoration,
            // Preferences, backgrounds, MigrationState, Font. A failure message names only that
            // first table; the rest are not checked.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The map capacity equals the column count, 10 here. Map keys must be the exact
                // column names used in the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsRecord = new HashMap<String, TableInfo.Column>(10);
                // Column arguments are name, declared type, not-null flag, position in the primary
                // key (0 means not part of it), default value, and creation source. record_id is a
                // not-null INTEGER and the first and only key column.
                _columnsRecord.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 1, null, 1));
                _columnsRecord.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, 1));
                _columnsRecord.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsRecord.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsRecord.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, 1));
                _columnsRecord.put("sizeString", new TableInfo.Column("sizeString", "TEXT", true, 0, null, 1));
                _columnsRecord.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                _columnsRecord.put("length", new TableInfo.Column("length", "TEXT", true, 0, null, 1));
                _columnsRecord.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
                _columnsRecord.put("shortDate", new TableInfo.Column("shortDate", "TEXT", true, 0, null, 1));
                // Empty foreign key and index sets mean the actual table must have none of either
                // for the comparison to pass.
                final HashSet<TableInfo.ForeignKey> _foreignKeysRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRecord = new TableInfo("Record", _columnsRecord, _foreignKeysRecord, _indicesRecord);
                final TableInfo _existingRecord = TableInfo.read(db, "Record");
                // The result carries both descriptions so the mismatch can be read from the error
                // text. Returning here skips every later table.
                if (!_infoRecord.equals(_existingRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "Record(pl.weldevo.notepad.data.model.Record).\n"
                            + " Expected:\n" + _infoRecord + "\n"
                            + " Found:\n" + _existingRecord);
                }
                // Seventeen entries, one for each column in the Item CREATE statement. Adding a
                // column there without adding it here, or the reverse, makes validation fail.
                final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(17);
                _columnsItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsItem.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsItem.put("spansNote", new TableInfo.Column("spansNote", "TEXT", true, 0, null, 1));
                // The not-null flag is false, matching the nullable font column in
                // createAllTables. A NOT NULL column on disk would not match.
                _columnsItem.put("font", new TableInfo.Column("font", "TEXT", false, 0, null, 1));
                _columnsItem.put("backgroundColor", new TableInfo.Column("backgroundColor", "INTEGER", true, 0, null, 1));
                _columnsItem.put("decorationPath", new TableInfo.Column("decorationPath", "TEXT", false, 0, null, 1));
                _columnsItem.put("emoticonPath", new TableInfo.Column("emoticonPath", "TEXT", false, 0, null, 1));
                _columnsItem.put("stickerPath", new TableInfo.Column("stickerPath", "TEXT", false, 0, null, 1));
                _columnsItem.put("whenToRemind", new TableInfo.Column("whenToRemind", "INTEGER", true, 0, null, 1));
                _columnsItem.put("isLockedByUser", new TableInfo.Column("isLockedByUser", "INTEGER", true, 0, null, 1));
                _columnsItem.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
                _columnsItem.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsItem.put("createTimeMs", new TableInfo.Column("createTimeMs", "INTEGER", true, 0, null, 1));
                _columnsItem.put("modificationTimeMs", new TableInfo.Column("modificationTimeMs", "INTEGER", true, 0, null, 1));
                _columnsItem.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                _columnsItem.put("checklistItems", new TableInfo.Column("checklistItems", "TEXT", false, 0, null, 1));
                _columnsItem.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoItem = new TableInfo("Item", _columnsItem, _foreignKeysItem, _indicesItem);
                final TableInfo _existingItem = TableInfo.read(db, "Item");
                if (!_infoItem.equals(_existingItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "Item(pl.weldevo.notepad.data.Item).\n"
                            + " Expected:\n" + _infoItem + "\n"
                            + " Found:\n" + _existingItem);
                }
                // Expected shape of RewardResource: five columns, with id as the single key column
                // and every other column non-null.
                final HashMap<String, TableInfo.Column> _columnsRewardResource = new HashMap<String, TableInfo.Column>(5);
                _columnsRewardResource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRewardResource.put("isFree", new TableInfo.Column("isFree", "INTEGER", true, 0, null, 1));
                _columnsRewardResource.put("isLocked", new TableInfo.Column("isLocked", "INTEGER", true, 0, null, 1));
                _columnsRewardResource.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsRewardResource.put("resourceType", new TableInfo.Column("resourceType", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRewardResource = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRewardResource = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRewardResource = new TableInfo("RewardResource", _columnsRewardResource, _foreignKeysRewardResource, _indicesRewardResource);
                final TableInfo _existingRewardResource = TableInfo.read(db, "RewardResource");
                if (!_infoRewardResource.equals(_existingRewardResource)) {
                    return new RoomOpenHelper.ValidationResult(false, "RewardResource(pl.weldevo.notepad.data.model.RewardResource).\n"
                            + " Expected:\n" + _infoRewardResource + "\n"
                            + " Found:\n" + _existingRewardResource);
                }
                // Resource has four non-null columns. itemId here is a plain INTEGER with no
                // foreign key, so the database does not enforce any link to Item.
                final HashMap<String, TableInfo.Column> _columnsResource = new HashMap<String, TableInfo.Column>(4);
                _columnsResource.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsResource.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsResource.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, 1));
                _columnsResource.put("resourceType", new TableInfo.Column("resourceType", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysResource = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesResource = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoResource = new TableInfo("Resource", _columnsResource, _foreignKeysResource, _indicesResource);
                final TableInfo _existingResource = TableInfo.read(db, "Resource");
                if (!_infoResource.equals(_existingResource)) {
                    return new RoomOpenHelper.ValidationResult(false, "Resource(pl.weldevo.notepad.data.model.Resource).\n"
                            + " Expected:\n" + _infoResource + "\n"
                            + " Found:\n" + _existingResource);
                }
                // Expected shape of the link table; its two key columns form the whole table.
                final HashMap<String, TableInfo.Column> _columnsItemWithRecordCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsItemWithRecordCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                // Key position 2 makes record_id the second column of the composite key. Example:
                // id at position 1 and record_id at position 2 describe PRIMARY KEY(id,
                // record_id); swapping the numbers would describe a different key and fail the
                // comparison.
                _columnsItemWithRecordCrossRef.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 2, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItemWithRecordCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesItemWithRecordCrossRef = new HashSet<TableInfo.Index>(1);
                // Only this table expects an index. The name, the non-unique flag and the single
                // column record_id all match the CREATE INDEX statement in createAllTables.
                _indicesItemWithRecordCrossRef.add(new TableInfo.Index("index_ItemWithRecordCrossRef_record_id", false, Arrays.asList("record_id")));
                final TableInfo _infoItemWithRecordCrossRef = new TableInfo("ItemWithRecordCrossRef", _columnsItemWithRecordCrossRef, _foreignKeysItemWithRecordCrossRef, _indicesItemWithRecordCrossRef);
                final TableInfo _existingItemWithRecordCrossRef = TableInfo.read(db, "ItemWithRecordCrossRef");
                if (!_infoItemWithRecordCrossRef.equals(_existingItemWithRecordCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "ItemWithRecordCrossRef(pl.weldevo.notepad.data.ItemWithRecordCrossRef).\n"
                            + " Expected:\n" + _infoItemWithRecordCrossRef + "\n"
                            + " Found:\n" + _existingItemWithRecordCrossRef);
                }
                // Decoration has three non-null columns, with id as its key.
                final HashMap<String, TableInfo.Column> _columnsDecoration = new HashMap<String, TableInfo.Column>(3);
                _columnsDecoration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDecoration.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, 1));
                _columnsDecoration.put("buttonPath", new TableInfo.Column("buttonPath", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDecoration = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDecoration = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDecoration = new TableInfo("Decoration", _columnsDecoration, _foreignKeysDecoration, _indicesDecoration);
                final TableInfo _existingDecoration = TableInfo.read(db, "Decoration");
                if (!_infoDecoration.equals(_existingDecoration)) {
                    return new RoomOpenHelper.ValidationResult(false, "Decoration(pl.weldevo.notepad.decoration.Decoration).\n"
                            + " Expected:\n" + _infoDecoration + "\n"
                            + " Found:\n" + _existingDecoration);
                }
                // Preferences keys on prefId. Five of its nine columns (code, reminderQuestion,
                // reminderAnswer, unlockByFingerPrint, isAppLocked) are expected to be nullable,
                // matching the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsPreferences = new HashMap<String, TableInfo.Column>(9);
                _columnsPreferences.put("prefId", new TableInfo.Column("prefId", "INTEGER", true, 1, null, 1));
                _columnsPreferences.put("notesLayoutPreference", new TableInfo.Column("notesLayoutPreference", "INTEGER", true, 0, null, 1));
                _columnsPreferences.put("defaultBackgroundColor", new TableInfo.Column("defaultBackgroundColor", "INTEGER", true, 0, null, 1));
                _columnsPreferences.put("isAutoSyncEnabled", new TableInfo.Column("isAutoSyncEnabled", "INTEGER", true, 0, null, 1));
                _columnsPreferences.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
                _columnsPreferences.put("reminderQuestion", new TableInfo.Column("reminderQuestion", "TEXT", false, 0, null, 1));
                _columnsPreferences.put("reminderAnswer", new TableInfo.Column("reminderAnswer", "TEXT", false, 0, null, 1));
                _columnsPreferences.put("unlockByFingerPrint", new TableInfo.Column("unlockByFingerPrint", "INTEGER", false, 0, null, 1));
                _columnsPreferences.put("isAppLocked", new TableInfo.Column("isAppLocked", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPreferences = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPreferences = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPreferences = new TableInfo("Preferences", _columnsPreferences, _foreignKeysPreferences, _indicesPreferences);
                final TableInfo _existingPreferences = TableInfo.read(db, "Preferences");
                if (!_infoPreferences.equals(_existingPreferences)) {
                    return new RoomOpenHelper.ValidationResult(false, "Preferences(pl.weldevo.notepad.data.model.Preferences).\n"
                            + " Expected:\n" + _infoPreferences + "\n"
                            + " Found:\n" + _existingPreferences);
                }
                // The table name is lowercase backgrounds, unlike the others. Both TableInfo.read
                // and the expected TableInfo must use that exact spelling.
                final HashMap<String, TableInfo.Column> _columnsBackgrounds = new HashMap<String, TableInfo.Column>(7);
                _columnsBackgrounds.put("bgId", new TableInfo.Column("bgId", "INTEGER", true, 1, null, 1));
                _columnsBackgrounds.put("colorValue", new TableInfo.Column("colorValue", "INTEGER", true, 0, null, 1));
                _columnsBackgrounds.put("isPremiumColor", new TableInfo.Column("isPremiumColor", "INTEGER", true, 0, null, 1));
                _columnsBackgrounds.put("isLockedColor", new TableInfo.Column("isLockedColor", "INTEGER", true, 0, null, 1));
                // picPath and the two picture flags are nullable, while the color fields are not,
                // matching the CREATE statement.
                _columnsBackgrounds.put("picPath", new TableInfo.Column("picPath", "TEXT", false, 0, null, 1));
                _columnsBackgrounds.put("isPremiumPicture", new TableInfo.Column("isPremiumPicture", "INTEGER", false, 0, null, 1));
                _columnsBackgrounds.put("isLockedPic", new TableInfo.Column("isLockedPic", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBackgrounds = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBackgrounds = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBackgrounds = new TableInfo("backgrounds", _columnsBackgrounds, _foreignKeysBackgrounds, _indicesBackgrounds);
                final TableInfo _existingBackgrounds = TableInfo.read(db, "backgrounds");
                if (!_infoBackgrounds.equals(_existingBackgrounds)) {
                    return new RoomOpenHelper.ValidationResult(false, "backgrounds(pl.weldevo.notepad.data.model.background.NoteBackground).\n"
                            + " Expected:\n" + _infoBackgrounds + "\n"
                            + " Found:\n" + _existingBackgrounds);
                }
                // MigrationState keys on migId, and its five other columns are all non-null
                // INTEGER columns.
                final HashMap<String, TableInfo.Column> _columnsMigrationState = new HashMap<String, TableInfo.Column>(6);
                _columnsMigrationState.put("migId", new TableInfo.Column("migId", "INTEGER", true, 1, null, 1));
                _columnsMigrationState.put("itemsMigrated", new TableInfo.Column("itemsMigrated", "INTEGER", true, 0, null, 1));
                _columnsMigrationState.put("recordsMigrated", new TableInfo.Column("recordsMigrated", "INTEGER", true, 0, null, 1));
                _columnsMigrationState.put("initDone", new TableInfo.Column("initDone", "INTEGER", true, 0, null, 1));
                _columnsMigrationState.put("pinMigrated", new TableInfo.Column("pinMigrated", "INTEGER", true, 0, null, 1));
                _columnsMigrationState.put("backgroundsUpdated", new TableInfo.Column("backgroundsUpdated", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMigrationState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMigrationState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoMigrationState = new TableInfo("MigrationState", _columnsMigrationState, _foreignKeysMigrationState, _indicesMigrationState);
                final TableInfo _existingMigrationState = TableInfo.read(db, "MigrationState");
                if (!_infoMigrationState.equals(_existingMigrationState)) {
                    return new RoomOpenHelper.ValidationResult(false, "MigrationState(pl.weldevo.notepad.data.model.MigrationState).\n"
                            + " Expected:\n" + _infoMigrationState + "\n"
                            + " Found:\n" + _existingMigrationState);
                }
                // Font is the last table checked; fontId is its only key column.
                final HashMap<String, TableInfo.Column> _columnsFont = new HashMap<String, TableInfo.Column>(3);
                _columnsFont.put("fontId", new TableInfo.Column("fontId", "INTEGER", true, 1, null, 1));
                _columnsFont.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsFont.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFont = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFont = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFont = new TableInfo("Font", _columnsFont, _foreignKeysFont, _indicesFont);
                final TableInfo _existingFont = TableInfo.read(db, "Font");
                if (!_infoFont.equals(_existingFont)) {
                    return new RoomOpenHelper.ValidationResult(false, "Font(pl.weldevo.notepad.data.Font).\n"
                            + " Expected:\n" + _infoFont + "\n"
                            + " Found:\n" + _existingFont);
                }
                // Reached only when all ten tables matched. A null message signals success.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "2b8143bd79aee23d0760b89cb891db1b", "6a22507339e7fbe91d8dc45d1ceb80e9");
        // Builds the low-level configuration: the database file name from Room's configuration,
        // with the RoomOpenHelper as callback, so create, open and upgrade events reach the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the Room configuration. The helper it returns does not open the
        // database here; opening happens later, on first access.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because the schema has no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The table names must match those in createAllTables. Each name listed here becomes
        // observable, and a table left out would not notify observers when it changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Record","Item","RewardResource","Resource","ItemWithRecordCrossRef","Decoration","Preferences","backgrounds","MigrationState","Font");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the type converters its implementation reports through
        // getRequiredConverters. Room uses the map to check that the converters are supplied when
        // the database is built. Each interface is keyed to the class that its accessor below
        // instantiates, for example RecordDao2 to PreferencesDaoImpl and ItemDao to
        // ResourceDaoImpl.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecordDao2.class, PreferencesDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ItemDao.class, ResourceDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RewardResourceDao.class, MigrationStateDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ResourceDao.class, BackgroundDaoImpl.getRequiredConverters());
        // FontDao gets a converter entry but has no accessor in this class.
        _typeConvertersMap.put(FontDao.class, FontDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PreferencesDao.class, ItemWithRecordDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ItemDao2.class, ItemDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DecorationDao.class, DecorationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Double-checked locking on this instance. The first call finds null, enters the lock, checks
    // again, builds ItemDaoImpl, and returns it. Later calls return the cached field without
    // locking. The second check inside the lock keeps two threads racing on the first call from
    // building two instances.
    @Override
    public ItemDao2 itemDao2() {
        if (itemDao != null) {
            return itemDao;
        } else {
            synchronized(this) {
                if(itemDao == null) {
                    // The DAO receives this database so its queries run on the shared open helper.
                    itemDao = new ItemDaoImpl(this);
                }
                return itemDao;
            }
        }
    }

    @Override
    public RecordDao recordDao() {
        // Same lazy pattern as itemDao2, caching a RecordDaoImpl in the recordDao field.
        if (recordDao != null) {
            return recordDao;
        } else {
            synchronized(this) {
                if(recordDao == null) {
                    recordDao = new RecordDaoImpl(this);
                }
                return recordDao;
            }
        }
    }

    @Override
    public ItemDao itemDao() {
        // Returns the cached ResourceDaoImpl stored in the resourceDao field. It is built once,
        // under the lock, on the first call.
        if (resourceDao != null) {
            return resourceDao;
        } else {
            synchronized(this) {
                if(resourceDao == null) {
                    resourceDao = new ResourceDaoImpl(this);
                }
                return resourceDao;
            }
        }
    }

    @Override
    public DecorationDao decorationDao() {
        // Same lazy pattern, caching a DecorationDaoImpl.
        if (decorationDao != null) {
            return decorationDao;
        } else {
            synchronized(this) {
                if(decorationDao == null) {
                    decorationDao = new DecorationDaoImpl(this);
                }
                return decorationDao;
            }
        }
    }

    @Override
    public PreferencesDao preferencesDao() {
        // The PreferencesDao returned here is the ItemWithRecordDaoImpl cached in the
        // itemWithRecordDao field.
        if (itemWithRecordDao != null) {
            return itemWithRecordDao;
        } else {
            synchronized(this) {
                if(itemWithRecordDao == null) {
                    itemWithRecordDao = new ItemWithRecordDaoImpl(this);
                }
                return itemWithRecordDao;
            }
        }
    }

    @Override
    public RecordDao2 recordDao2() {
        // The RecordDao2 returned here is the PreferencesDaoImpl cached in the preferencesDao
        // field.
        if (preferencesDao != null) {
            return preferencesDao;
        } else {
            synchronized(this) {
                if(preferencesDao == null) {
                    preferencesDao = new PreferencesDaoImpl(this);
                }
                return preferencesDao;
            }
        }
    }

    @Override
    public ResourceDao resourceDao() {
        // The ResourceDao returned here is the BackgroundDaoImpl cached in the backgroundDao
        // field.
        if (backgroundDao != null) {
            return backgroundDao;
        } else {
            synchronized(this) {
                if(backgroundDao == null) {
                    backgroundDao = new BackgroundDaoImpl(this);
                }
                return backgroundDao;
            }
        }
    }

    @Override
    public RewardResourceDao rewardResourceDao() {
        // The RewardResourceDao returned here is the MigrationStateDaoImpl cached in the
        // migrationStateDao field. Like every accessor in this class, it creates at most one
        // instance per database object.
        if (migrationStateDao != null) {
            return migrationStateDao;
        } else {
            synchronized(this) {
                if(migrationStateDao == null) {
                    migrationStateDao = new MigrationStateDaoImpl(this);
                }
                return migrationStateDao;
            }
        }
    }
}
