/*
 * Converts between FontCached rows and domain Font objects in both directions over FontDao.
 * observeFonts maps every list the DAO emits, addFonts converts before insertAll, and getAll maps
 * one blocking read.
 */
package fontdata

import app.font.FontRepository
import app.font.cache.FontDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pl.weldevo.notepad.features.addEditNote.font.data.local.model.FontCached
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font

/**
 * The fonts of the Font table, as domain fonts.
 */
class FontRepositoryImpl @Inject constructor(
    private val fontDao: FontDao
) : FontRepository {

    /**
     * Each emission is converted element by element.
     */
    override fun observeFonts(): Flow<List<Font>> = fontDao.observeAll().map { fonts -> fonts.map { Font.fromCached(it) } }

    override suspend fun addFonts(fontsToAdd: List<Font>) {
        fontDao.insertAll(fontsToAdd.map { FontCached.fromFont(it) })
    }

    override fun getAll(): List<Font> = fontDao.getAll().map { Font.fromCached(it) }
}
