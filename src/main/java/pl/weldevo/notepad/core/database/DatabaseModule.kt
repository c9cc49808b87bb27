/*
 * Hands out the shared NotepadDatabase and each of its DAO properties as providers marked
 * @Singleton. The database provider goes through NotepadDatabase.getDatabase, so every DAO below
 * is read from one process-wide instance and shares its connections. Each DAO provider takes a
 * NotepadDatabase argument, so it depends on the database provider having built that instance
 * first.
 */
package pl.weldevo.notepad.core.database

import android.content.Context
import app.category.CategoryDao
import app.font.cache.FontDao
import migration.MigrationStateDao
import app.notebackground.NoteBackgroundRepository
import app.notes.dao.ItemDao
import app.notes.dao.ResourceDao
import app.preferences.data.PreferencesDao
import recordings.db.RecordDao
import reward.RewardResourceDao
import javax.inject.Singleton

class DatabaseModule {

    @Singleton
    fun provideNotepadDatabase(context: Context): NotepadDatabase {
        return NotepadDatabase.getDatabase(context)
    }

    @Singleton
    fun provideRecordDao(notepadDatabase: NotepadDatabase): RecordDao {
        return notepadDatabase.recordDao
    }

    @Singleton
    fun provideMigrationStateDao(notepadDatabase: NotepadDatabase): MigrationStateDao {
        return notepadDatabase.migrationStateDao
    }

    @Singleton
    fun provideResourceDao(notepadDatabase: NotepadDatabase): ResourceDao {
        return notepadDatabase.resourceDao
    }

    @Singleton
    fun provideItemDao(notepadDatabase: NotepadDatabase): ItemDao {
        return notepadDatabase.itemDao
    }

    @Singleton
    fun providePreferencesDao(notepadDatabase: NotepadDatabase): PreferencesDao {
        return notepadDatabase.preferencesDao
    }

    @Singleton
    fun provideRewardDao(notepadDatabase: NotepadDatabase): RewardResourceDao {
        return notepadDatabase.rewardDao
    }

    @Singleton
    fun provideNoteBackgroundRepository(notepadDatabase: NotepadDatabase): NoteBackgroundRepository {
        return notepadDatabase.noteBackgroundRepository
    }

    @Singleton
    fun provideFontDao(notepadDatabase: NotepadDatabase): FontDao {
        return notepadDatabase.fontDao
    }

    @Singleton
    fun provideCategoryDao(notepadDatabase: NotepadDatabase): CategoryDao {
        return notepadDatabase.categoryDao
    }

}
