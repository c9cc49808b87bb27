/*
 * Fonts can be observed as a flow, read at once, or added.
 */
package app.font

import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.font.domain.model.Font

interface FontRepository {
    fun observeFonts(): Flow<List<Font>>
    suspend fun addFonts(fontsToAdd: List<Font>)
    fun getAll(): List<Font>
}
