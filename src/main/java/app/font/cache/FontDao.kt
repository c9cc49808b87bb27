package app.font.cache

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.font.data.local.model.FontCached

/**
 * Access to the Font table.
 */
interface FontDao {
    /**
     * Inserts with OR IGNORE, so fonts already stored keep their rows. @JvmWildcard keeps the Java
     * parameter as List<? extends FontCached>, as FontDaoImpl declares it.
     */
    suspend fun insertAll(items: List<@JvmWildcard FontCached>)

    /** Blocking read of every font. */
    fun getAll(): List<FontCached>

    /** Emits every font, again after each write to the Font table. */
    fun observeAll(): Flow<List<FontCached>>
}
