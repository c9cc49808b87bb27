/*
 * Defines the Room database for the notepad. It has eight abstract DAO accessors that Room
 * implements, one lazily built instance for the whole process, and a chain of schema migrations
 * applied when an existing database file is opened at an older version. Callers go through
 * getDatabase, which builds the database once on the application context and then returns the same
 * object. Room picks migrations by their start and end versions, so a file at version 2 runs 2→3,
 * 3→30 and then each single step up to 35 in order. From 30 onwards each migration wraps its SQL
 * in a try block, so a failing statement is printed and reported to Crashlytics instead of
 * stopping the upgrade.
 */
package pl.weldevo.notepad.room

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Singleton
import pl.weldevo.notepad.room.dao.DecorationDao
import pl.weldevo.notepad.room.dao.ItemDao
import pl.weldevo.notepad.room.dao.ItemDao2
import pl.weldevo.notepad.room.dao.PreferencesDao
import pl.weldevo.notepad.room.dao.RecordDao
import pl.weldevo.notepad.room.dao.RecordDao2
import pl.weldevo.notepad.room.dao.ResourceDao
import pl.weldevo.notepad.room.dao.RewardResourceDao

@Singleton
abstract class NotepadDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of these getters, and each returns the DAO for its own set of
     * tables.
     */
    abstract fun getItemDao2(): ItemDao2
    abstract fun getRecordDao(): RecordDao
    abstract fun getItemDao(): ItemDao
    abstract fun getDecorationDao(): DecorationDao
    abstract fun getPreferencesDao(): PreferencesDao
    abstract fun getRecordDao2(): RecordDao2
    abstract fun getResourceDao(): ResourceDao
    abstract fun getRewardResourceDao(): RewardResourceDao

    companion object {
        @Volatile
        private var INSTANCE: NotepadDatabase? = null

        /**
         * Double-checked locking: the fast path returns the cached instance without taking the
         * lock. Only when it is null does a thread enter the lock, where INSTANCE is checked again
         * so that two threads racing on first use build only one database.
         */
        fun getDatabase(context: Context): NotepadDatabase {
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: buildDatabase(context)
                INSTANCE = instance
                instance
            }
        }

        /**
         * Passes applicationContext so the long-lived instance does not hold on to an Activity or
         * other short-lived context given by the caller. Only the migrations listed here are
         * registered with the builder.
         */
        private fun buildDatabase(context: Context): NotepadDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                NotepadDatabase::class.java,
                "NotepadDatabase")
                .addMigrations(
                    migration2To3, migration3To30, migration30To31, migration31To32,
                    migration32To33, migration33To34, migration34To35
                )
                .build()
        }

        /**
         * NOT NULL columns added to existing rows need a DEFAULT, so every existing item gets ''
         * for title and 0 for both timestamps.
         */
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE item ADD COLUMN title TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE item ADD COLUMN createTimeMs INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE item ADD COLUMN modificationTimeMs INTEGER NOT NULL DEFAULT 0")
            }
        }

        /**
         * Jumps straight from 3 to 30 in a single step. The three CREATE TABLE statements use IF
         * NOT EXISTS so they do not fail if the tables are already present, but the two ALTER
         * TABLE statements at the end have no such guard.
         */
        private val migration3To30 = object : Migration(3, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS preferences (
                    prefId INTEGER PRIMARY KEY NOT NULL,
                    notesLayoutPreference INTEGER NOT NULL,
                    defaultBackgroundColor INTEGER NOT NULL ,
                    code TEXT ,
                    reminderQuestion TEXT ,
                    reminderAnswer  TEXT  ,
                    unlockByFingerPrint INTEGER  
                )"""
                )
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS backgrounds (
                    bgId INTEGER PRIMARY KEY NOT NULL,                    
                    colorValue INTEGER NOT NULL,
                    isLockedColor INTEGER  NOT NULL,
                    isPremiumColor INTEGER NOT NULL,
                    picPath TEXT ,
                    isPremiumPicture INTEGER ,
                    isLockedPic INTEGER                    
                )"""
                )
                database.execSQL(
                    """CREATE TABLE IF NOT EXISTS migrationState (
                    migId INTEGER PRIMARY KEY NOT NULL,
                    itemsMigrated INTEGER NOT NULL,
                    recordsMigrated INTEGER NOT NULL,
                    initDone INTEGER NOT NULL,
                    pinMigrated INTEGER NOT NULL
                )"""
                )
                // Because both new columns are NOT NULL, existing records get itemId 0 and
                // existing items get the fixed state default.
                database.execSQL("ALTER TABLE record ADD COLUMN itemId INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE item ADD COLUMN state INTEGER NOT NULL DEFAULT 22843")
            }
        }
        /**
         * Existing preferences rows get 0 for isAutoSyncEnabled. If the ALTER throws, the error is
         * printed and recorded, and the upgrade carries on.
         */
        private val migration30To31 = object : Migration(30, 31) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    database.execSQL("ALTER TABLE preferences ADD COLUMN isAutoSyncEnabled INTEGER NOT NULL DEFAULT 0")
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        /**
         * Follows the same pattern for migrationState: the new backgroundsUpdated column defaults
         * to 0, and an error is reported but not rethrown.
         */
        private val migration31To32 = object : Migration(31, 32) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    database.execSQL("ALTER TABLE migrationState ADD COLUMN backgroundsUpdated INTEGER NOT NULL DEFAULT 0 ")
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        private val migration32To33 = object : Migration(32, 33) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // isAppLocked is nullable and has no DEFAULT, so existing preferences rows
                    // hold NULL in it after this step.
                    database.execSQL("ALTER TABLE preferences ADD COLUMN isAppLocked INTEGER ")
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        private val migration33To34 = object : Migration(33, 34) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // spansNote is NOT NULL, so existing items get an empty string.
                    database.execSQL("ALTER TABLE item ADD COLUMN spansNote TEXT NOT NULL DEFAULT ''")
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        private val migration34To35 = object : Migration(34, 35) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both statements share one try block, so if the ALTER on item throws, the font
                // table is not created in this step. The new item.font column is nullable and
                // stays NULL for existing rows.
                try {
                    database.execSQL("ALTER TABLE item ADD COLUMN font TEXT")
                    database.execSQL(
                        """CREATE TABLE IF NOT EXISTS font (
                    fontId INTEGER PRIMARY KEY NOT NULL,
                    name TEXT NOT NULL,
                    isPremium INTEGER NOT NULL)"""
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
    }
}
