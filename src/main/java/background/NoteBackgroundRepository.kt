/*
 * Declares suspend storage for note backgrounds. It offers one-shot reads, saves and deletes, a
 * lookup by id whose result is nullable, and three flow-based observations. Only
 * observeBackgroundStream wraps the list in a Resource.
 */
package background

import app.ui.base.Resource2 as Resource
import kotlinx.coroutines.flow.Flow
import pl.weldevo.notepad.features.addEditNote.background.domain.model.NoteBackground

interface NoteBackgroundRepository {
    suspend fun observeBackgrounds(): Flow<List<NoteBackground>>
    suspend fun getBackgrounds(): List<NoteBackground>
    suspend fun saveBackgrounds(items: List<NoteBackground>)
    suspend fun deleteBackground(background: NoteBackground)
    suspend fun observeBackgroundState(): Flow<List<NoteBackground>>
    suspend fun getBackgroundById(id: Long): NoteBackground?
    suspend fun observeBackgroundStream(): Flow<Resource<List<NoteBackground>>>
}
