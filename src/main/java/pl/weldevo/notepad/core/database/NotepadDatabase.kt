/*
 * Defines the Room database over the item, record, preferences, backgrounds, font, categories and
 * migrationState tables, plus the schema migrations that bring an on-device file from an older
 * version up to the current one. getDatabase lazily builds a single instance through
 * buildDatabase, which registers every Migration object below. When Room opens a file written at
 * an older version, it chains those migrations by their start and end versions. Each migration
 * runs raw SQL against the open SupportSQLiteDatabase, mostly ALTER TABLE ADD COLUMN with a
 * default so that existing rows get a value. Some migrations catch and report their own
 * exceptions, while others let them reach Room.
 */
package pl.weldevo.notepad.core.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.category.CategoryDao
import app.font.cache.FontDao
import migration.MigrationStateDao
import app.notebackground.NoteBackgroundRepository
import app.notes.dao.ItemDao
import app.notes.dao.ResourceDao
import app.preferences.data.PreferencesDao
import recordings.db.RecordDao
import reward.RewardResourceDao
import timber.log.Timber
import javax.inject.Singleton

@Singleton
abstract class NotepadDatabase : RoomDatabase() {
    abstract val itemDao: ItemDao
    abstract val recordDao: RecordDao
    abstract val migrationStateDao: MigrationStateDao
    abstract val noteBackgroundRepository: NoteBackgroundRepository
    abstract val resourceDao: ResourceDao
    abstract val fontDao: FontDao
    abstract val preferencesDao: PreferencesDao
    abstract val rewardDao: RewardResourceDao
    abstract val categoryDao: CategoryDao

    companion object {
        /**
         * File name passed to Room.databaseBuilder. Changing it makes Room open or create a
         * different file, and existing data stays in the old one.
         */
        const val DB_NAME = "NotepadDatabase"

        @Volatile
        private var instance: NotepadDatabase? = null
        private val migration2To3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_2_3")

                // SQLite rejects adding a NOT NULL column without a non-null default. Because of
                // that, existing rows get an empty title and 0 for both time columns.
                database.execSQL("ALTER TABLE item ADD COLUMN title TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE item ADD COLUMN createTimeMs INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE item ADD COLUMN modificationTimeMs INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration30To31 = object : Migration(30, 31) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_30_31")

                // If this fails, for example because the column already exists, the error is
                // printed and recorded to Firebase Crashlytics. migrate then returns normally and
                // Room continues with the next step.
                try {
                    database.execSQL("ALTER TABLE preferences ADD COLUMN isAutoSyncEnabled INTEGER NOT NULL DEFAULT 0")
                } catch (e: Exception) {
                    e.printStackTrace()
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        private val migration31To32 = object : Migration(31, 32) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_31_32")
                try {
                    // Uses the same catch-and-report handling as 30→31. The migrationState table
                    // it alters is created by migration3To30.
                    database.execSQL("ALTER TABLE migrationState ADD COLUMN backgroundsUpdated INTEGER NOT NULL DEFAULT 0 ")
                } catch (e: Exception) {
                    e.printStackTrace()
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        private val migration32To33 = object : Migration(32, 33) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_32_33")
                try {
                    // The column has no NOT NULL and no default, so every existing preferences row
                    // reads NULL for isAppLocked after this step.
                    database.execSQL("ALTER TABLE preferences ADD COLUMN isAppLocked INTEGER ")
                } catch (e: Exception) {
                    e.printStackTrace()
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        private val migration33To34 = object : Migration(33, 34) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_33_34")
                try {
                    database.execSQL("ALTER TABLE item ADD COLUMN spansNote TEXT NOT NULL DEFAULT ''")
                } catch (e: Exception) {
                    e.printStackTrace()
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        private val migration34To35 = object : Migration(34, 35) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_34_35")
                try {
                    // Older notes keep NULL in the new nullable font column, and the font table
                    // starts empty. Both statements share one try, so if the ALTER throws, the
                    // CREATE is skipped.
                    database.execSQL("ALTER TABLE item ADD COLUMN font TEXT")
                    database.execSQL(
                        "CREATE TABLE IF NOT EXISTS font (\n" +
                                "                    fontId INTEGER PRIMARY KEY NOT NULL,\n" +
                                "                    name TEXT NOT NULL,\n" +
                                "                    isPremium INTEGER NOT NULL)"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        }
        private val migration35To36 = object : Migration(35, 36) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_35_36")

                // Unlike the wrapped steps above, this migration and those after it let exceptions
                // propagate to Room, and Room then fails to open the database.
                database.execSQL("ALTER TABLE preferences ADD COLUMN isSelreNixEnabled INTEGER NOT NULL DEFAULT 1")
            }
        }
        private val migration36To37 = object : Migration(36, 37) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_36_37")

                database.execSQL("ALTER TABLE item ADD COLUMN isHidden INTEGER NOT NULL DEFAULT 0")
            }
        }
        private val migration37To38 = object : Migration(37, 38) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_37_38")

                // id is declared INTEGER PRIMARY KEY, so it aliases the SQLite rowid. The insert
                // below therefore gets an id without naming one.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS categories (\n" +
                            "                    id INTEGER PRIMARY KEY NOT NULL,\n" +
                            "                    position INTEGER NOT NULL,\n" +
                            "                    title TEXT NOT NULL,\n" +
                            "                    isDefault INTEGER NOT NULL,\n" +
                            "                    isLocked INTEGER NOT NULL" +
                            "                    \n" +
                            "                )"
                )

                // Seeds one category with position 0, an empty title, isDefault 1 and isLocked 0.
                // On a freshly created, empty table, that row receives id 1.
                database.execSQL(
                    "INSERT INTO categories \n" +
                            "                    (position, title, isDefault, isLocked)\n" +
                            "                    VALUES\n" +
                            "                    (0, \"\", 1, 0)\n" +
                            "                    "
                )
            }
        }
        private val migration38To39 = object : Migration(38, 39) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_38_39")

                // categoryId is nullable with no default, so every existing note starts with NULL.
                // The index named here must match the one Room expects for the item entity, or
                // validation of the migrated schema fails.
                database.execSQL("ALTER TABLE item ADD COLUMN categoryId INTEGER")
                database.execSQL(
                    "CREATE INDEX IF NOT EXISTS index_Item_categoryId " +
                            "ON item (categoryId)"
                )
            }
        }

        private val migration39To40 = object : Migration(39, 40) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_39_40")

                database.execSQL("ALTER TABLE preferences ADD COLUMN isSplashHidden INTEGER NOT NULL DEFAULT 0")
                // Existing preferences rows get lightMode 2 and appTheme 1, while isSplashHidden
                // and selrenixTheme start at 0.
                database.execSQL("ALTER TABLE preferences ADD COLUMN lightMode INTEGER NOT NULL DEFAULT 2")
                database.execSQL("ALTER TABLE preferences ADD COLUMN selrenixTheme INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE preferences ADD COLUMN appTheme INTEGER NOT NULL DEFAULT 1")
            }
        }

        /**
         * Jumps from version 3 straight to 30 in one step. No registered migration starts at
         * versions 4 through 29, so a file stored at one of those versions has no path through
         * this list.
         */
        private val migration3To30 = object : Migration(3, 30) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_3_30")
                // Creates preferences with only its first columns. Later steps 30→31, 32→33,
                // 35→36, 39→40 and 41→42 add the rest, so a version-3 file has the full table only
                // after the whole chain has run.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS preferences (\n" +
                            "                    prefId INTEGER PRIMARY KEY NOT NULL,\n" +
                            "                    notesLayoutPreference INTEGER NOT NULL,\n" +
                            "                    defaultBackgroundColor INTEGER NOT NULL ,\n" +
                            "                    code TEXT ,\n" +
                            "                    reminderQuestion TEXT ,\n" +
                            "                    reminderAnswer  TEXT  ,\n" +
                            "                    unlockByFingerPrint INTEGER  \n" +
                            "                )"
                )

                // create backgrounds tables
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS backgrounds (\n" +
                            "                    bgId INTEGER PRIMARY KEY NOT NULL,                    \n" +
                            "                    colorValue INTEGER NOT NULL,\n" +
                            "                    isLockedColor INTEGER  NOT NULL,\n" +
                            "                    isPremiumColor INTEGER NOT NULL,\n" +
                            "                    picPath TEXT ,\n" +
                            "                    isPremiumPicture INTEGER ,\n" +
                            "                    isLockedPic INTEGER                    \n" +
                            "                )"
                )

                // create migrationstate table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS migrationState (\n" +
                            "                    migId INTEGER PRIMARY KEY NOT NULL,\n" +
                            "                    itemsMigrated INTEGER NOT NULL,\n" +
                            "                    recordsMigrated INTEGER NOT NULL,\n" +
                            "                    initDone INTEGER NOT NULL,\n" +
                            "                    pinMigrated INTEGER NOT NULL\n" +
                            "                )"
                )

                // The column is NOT NULL, so it needs a default, and every existing record row
                // gets itemId 0.
                database.execSQL("ALTER TABLE record ADD COLUMN itemId INTEGER NOT NULL DEFAULT 0")

                // Every item row that exists at this step receives 22843 as its state.
                database.execSQL("ALTER TABLE item ADD COLUMN state INTEGER NOT NULL DEFAULT 22843")
            }
        }

        private val migration40To41 = object : Migration(40, 41) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_40_41")
                // serializedNote is nullable, so notes created before this step read NULL.
                database.execSQL("ALTER TABLE item ADD COLUMN serializedNote TEXT")

            }
        }

        private val migration41To42 = object : Migration(41, 42) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_41_42")
                database.execSQL("ALTER TABLE preferences ADD COLUMN widgetTheme INTEGER NOT NULL DEFAULT 0")

            }
        }

        private val migration42To43 = object : Migration(42, 43) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_42_43")
                // Both position columns start at 0 for every existing note.
                database.execSQL("ALTER TABLE item ADD COLUMN categoryPosition INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE item ADD COLUMN hiddenPosition INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration43To44 = object : Migration(43, 44) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_43_44")
                // Existing categories, including the default one seeded in 37→38, get removed = 0.
                database.execSQL("ALTER TABLE categories ADD COLUMN removed INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val migration44To45 = object : Migration(44, 45) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Timber.d("DBMIGRATION MIGRATION_44_45")
                // Drops the Decoration table together with all its rows. There is no IF EXISTS and
                // no catch, so if SQLite reports that the table is absent, the error reaches Room.
                database.execSQL("DROP TABLE Decoration")
            }
        }

        /**
         * applicationContext keeps the long-lived database from holding on to a short-lived
         * context. The order in addMigrations does not decide what runs: Room selects migrations
         * by their start and end versions. For example, a version-2 file runs 2→3, then 3→30, then
         * 30→31, and so on, one step at a time.
         */
        private fun buildDatabase(context: Context): NotepadDatabase =
            Room.databaseBuilder(
                context.applicationContext,
                NotepadDatabase::class.java,
                DB_NAME
            )
                .addMigrations(
                    migration2To3,
                    migration3To30,
                    migration30To31,
                    migration31To32,
                    migration32To33,
                    migration33To34,
                    migration34To35,
                    migration35To36,
                    migration36To37,
                    migration37To38,
                    migration38To39,
                    migration39To40,
                    migration40To41,
                    migration41To42,
                    migration42To43,
                    migration43To44,
                    migration44To45,
                )
                .build()

        // Returns the shared instance, building it on first use
        fun getDatabase(context: Context): NotepadDatabase =
            instance ?: synchronized(this) {
                // The second null check runs inside the lock. A thread that waited while another
                // thread built the database returns that instance instead of building a second
                // one.
                instance ?: buildDatabase(context).also { instance = it }
            }
    }
}
